/*
 * Renders a chat message carrying a charm reward as a list row. The row inflates its layout and
 * binds its views with ButterKnife, then fills in the sender name and charm count from the
 * message's attributes. The nickName attribute gives the name, and the remark attribute holds JSON
 * whose charmvalue field gives the count. Views are bound when the row looks them up and released
 * when it leaves the window. Clicks are not acted on.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.JsonUtil;

public class PraiseThanksChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.layout_praise)
    RelativeLayout layoutPraiseInfo;

    @Bind(R.id.text_user_name)
    TextView textUserName;
    @Bind(R.id.text_charm_desc)
    TextView textCharmDesc;
    @Bind(R.id.text_charm_item)
    TextView textCharmItem;
    @Bind(R.id.text_charm_count)
    TextView textCharmCount;

    public PraiseThanksChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_praise_thanks_chat_row_receive : R.layout.widget_praise_thanks_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs the base detach work first, then clears the bound view fields through
        // PraiseThanksChatRow$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the owning adapter instead of updating only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        initData();
    }

    private void initData(){

        // The text fields used below must already be bound by onFindViewById, or setText would be
        // called on a null field.
        String fromusename = message.getStringAttribute("nickName", null);
        String json = message.getStringAttribute("remark", null);
        String charmvalue = JsonUtil.getJsonValue(json, "charmvalue");
        textUserName.setText(fromusename);
        // The raw JSON value gets a plus prefix, so a charmvalue of 5 is shown as +5.
        textCharmCount.setText("+"+charmvalue);

    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

        }
    }
}
