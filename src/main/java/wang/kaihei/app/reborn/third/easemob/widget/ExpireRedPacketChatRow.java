/*
 * Shows a notice for an expired red packet, filled from the message's remark JSON, and marks it as
 * read when tapped. onSetUpView keeps the remark string in remarkInfo so onClick can redraw from
 * it. initData sets each text only when its JSON value is non-empty. It picks the read or unread
 * panel background from the HAS_MESSAGE_CLICKED attribute. A tap reaches the marking step only
 * when an item click listener is set and its onBubbleClick returns false.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.NoDoubleClickUtils;

/**
 * 红包过期消息类型
 */

public class ExpireRedPacketChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.item_root)
    LinearLayout itemRoot;
    @Bind(R.id.text_expire_tip)
    TextView textExpireTip;
    @Bind(R.id.text_expire_content)
    TextView textExpireContent;
    @Bind(R.id.text_detail)
    TextView textDetail;
    @Bind(R.id.layout_view_panel)
    RelativeLayout layoutViewPanel;

    private EMConversation conversation;
    /**
     * Remark JSON from the last setup, reused by onClick to redraw without reading the attribute
     * again.
     */
    private String remarkInfo;

    public ExpireRedPacketChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.conversation = conversation;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_expire_red_packet_chat_row_receive : R.layout.widget_expire_red_packet_chat_row_receive , this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bound fields stay null from here until onFindViewById binds them again.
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
        // Taps are handled on itemRoot, which must already be bound here.
        itemRoot.setOnClickListener(this);
        remarkInfo = message.getStringAttribute("remark", null);
        initData(remarkInfo);
    }

    private void initData(String remarkInfo) {

        // A missing remark leaves every text and the background as inflated, including the read
        // state.
        if(!TextUtils.isEmpty(remarkInfo)){

            String title = EaseCommonUtils.getJsonValue(remarkInfo, "title");
            // An empty value keeps the layout's default text rather than blanking it, and the same
            // holds for content and sub_title.
            if(!TextUtils.isEmpty(title)){
                textExpireTip.setText(title);
            }

            String msgContent = EaseCommonUtils.getJsonValue(remarkInfo, "content");
            if(!TextUtils.isEmpty(msgContent)){
                textExpireContent.setText(msgContent);
            }

            String subTitle = EaseCommonUtils.getJsonValue(remarkInfo, "sub_title");
            if(!TextUtils.isEmpty(subTitle)){
                textDetail.setText(subTitle);
            }

            //是否点击过
            boolean hasClicked = message.getBooleanAttribute("HAS_MESSAGE_CLICKED",false);
            if (hasClicked){
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_read);
            }else{
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_unread);
            }
        }
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.item_root:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                //user can add his own click action.
                if (itemClickListener == null || itemClickListener.onBubbleClick(message)) {
                    return;
                }

                onBubbleClick();

                //设置点击 扩展参数
                message.setAttribute("HAS_MESSAGE_CLICKED",true);
                // With a null conversation, the flag lives only on the in-memory message.
                if (conversation != null) {
                    conversation.updateMessage(message);
                }

                //重新设置下数据
                initData(remarkInfo);

                break;
        }
    }
}
