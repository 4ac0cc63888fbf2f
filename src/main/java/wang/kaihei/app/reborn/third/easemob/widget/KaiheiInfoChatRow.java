/*
 * Shows a team-up notice message as a card whose detail link opens an invite list for one record
 * and room. After the layout matching the message direction is inflated and the views are bound,
 * onSetUpView hooks up the link and reads the message's "remark" JSON into the content text and
 * the two ids. A click forwards both ids to CommonPageExchange only when both are non-empty, so a
 * message without them still shows its text but its link does nothing.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;

public class KaiheiInfoChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.iv_userhead)
    EaseImageView imageUserHead;

    @Bind(R.id.tv_userid)
    TextView textUserId;

    @Bind(R.id.text_kaihei_nocice)
    TextView textKaiheiNotice;

    @Bind(R.id.text_kaihei_content)
    TextView textKaiheiContent;

    @Bind(R.id.text_detail)
    TextView textGoDetail;

    /**
     * Both stay null until initData finds a non-empty "remark"; onClick will not navigate while
     * either one is empty.
     */
    private String mRecordId = null, mRoomId = null;

    public KaiheiInfoChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ?
                R.layout.widget_order_info_chat_row_send : R.layout.widget_kaihei_info_chat_row_receive, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets the bound fields to null through the view binder, so they must not be used after
        // detaching.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        textGoDetail.setOnClickListener(this);
        initData();
    }

    private void initData() {
        String remark = message.getStringAttribute("remark", null);
        if (!TextUtils.isEmpty(remark)) {
            String msg = JsonUtil.getJsonValue(remark, "msg");
            mRecordId = JsonUtil.getJsonValue(remark, "recordid");
            mRoomId = JsonUtil.getJsonValue(remark, "roomid");
            textKaiheiContent.setText(msg);
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_detail:
                if (!NoDoubleClickUtils.isDoubleClick() &&
                        !TextUtils.isEmpty(mRecordId) && !TextUtils.isEmpty(mRoomId)) {
                    CommonPageExchange commonPageExchange = new CommonPageExchange();
                    // A new KaiheiHost wraps the row's context for the page switch, along with the
                    // record and room ids.
                    commonPageExchange.toFindKaiheiInviteListActivity(new KaiheiHost(context), mRecordId, mRoomId);
                }

                break;
        }
    }
}
