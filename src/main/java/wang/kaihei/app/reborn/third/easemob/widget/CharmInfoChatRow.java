/*
 * Shows a charm notice in a chat. It uses the sent or received layout by message direction and
 * fills three text views from the message's remark JSON. ButterKnife.bind in onFindViewById fills
 * the view fields through the companion binder, and onSetUpView relies on them already being set.
 * onDetachedFromWindow clears them again.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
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

public class CharmInfoChatRow extends EaseChatRow implements View.OnClickListener{

    @Bind(R.id.layout_praise)
    RelativeLayout layoutPraiseInfo;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.text_sub_content)
    TextView textSubContent;

    public CharmInfoChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_charm_info_chat_row_send : R.layout.widget_charm_info_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, the bound fields stay null until onFindViewById binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        initData();
    }

    private void initData() {
        String remarkJson = message.getStringAttribute("remark",null);
        // Without a remark, the texts keep whatever the layout defines. A missing key passes its
        // value from JsonUtil straight to setText.
        if(!TextUtils.isEmpty(remarkJson)){
            String title = JsonUtil.getJsonValue(remarkJson, "title");
            String content = JsonUtil.getJsonValue(remarkJson, "content");
            String subContent = JsonUtil.getJsonValue(remarkJson, "sub_content");
            textTitle.setText(title);
            textContent.setText(content);
            textSubContent.setText(subContent);
        }
    }

    @Override
    protected void onBubbleClick() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_praise:

                break;
        }
    }
}
