/*
 * Shows an evaluation card in a chat and opens the order detail screen when tapped. The card has
 * two text sets taken from the message's remark JSON. Until the card is marked, it shows the plain
 * title, content and subtitle on the unread panel background. Once the HAS_EVALUATE attribute is
 * true, it shows the click_ variants on the read background. A tap with a usable order id sets
 * that attribute and saves the message through the conversation, so the next setup of this message
 * shows the marked state.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.content.Intent;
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
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.order.OrderDetailActivity;
import wang.kaihei.app.utils.JsonUtil;
import wang.kaihei.app.utils.NoDoubleClickUtils;

/**
 * 评价插件
 */

public class EvaluateInfoChatRow extends EaseChatRow implements View.OnClickListener {

    /**
     * Message attribute key for the marked state; initData reads it and onClick writes it.
     */
    private static final String HAS_EVALUATE = "HAS_EVALUATE";

    @Bind(R.id.view_unread)
    View viewUnread;
    @Bind(R.id.item_root)
    LinearLayout itemRoot;
    //评价
    @Bind(R.id.text_evaluate_title)
    TextView textEvaluateTitle;
    @Bind(R.id.text_evaluate_content)
    TextView textEvaluateContent;
    @Bind(R.id.text_sub_title)
    TextView textSubTitle;
    @Bind(R.id.layout_view_panel)
    RelativeLayout layoutViewPanel;

    /**
     * May be null, in which case the flag is set on the message object but not saved through a
     * conversation.
     */
    private EMConversation conversation;
    //未评价显示
    private String title;
    private String content;
    private String subTitle;
    //评价后显示
    private String clickTitle;
    private String clickContent;
    private String clickSubTitle;
    private Context context;

    /**
     * The context is kept so onClick can start the order detail activity.
     */
    public EvaluateInfoChatRow(Context context, EMConversation conversation, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    protected void onInflateView() {
        // Sent messages use the send layout and all others use the receive layout.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_evaluate_chat_row_send : R.layout.widget_evaluate_chat_row_receive , this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bound fields are null from here until onFindViewById binds them again.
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
        // Taps are handled on itemRoot through onClick, while onBubbleClick does nothing.
        itemRoot.setOnClickListener(this);
        String gotoInfo = message.getStringAttribute("info", null);
        initData(gotoInfo);
    }

    private void initData(String gotoInfo) {

        // Without a remark, the texts and panel background stay as the layout defines them, and
        // the stored strings keep any earlier values.
        String remarkJson = message.getStringAttribute("remark", null);
        if(!TextUtils.isEmpty(remarkJson)){
            //非评价内容
            title = JsonUtil.getJsonValue(remarkJson, "title");
            content = JsonUtil.getJsonValue(remarkJson, "content");
            subTitle = JsonUtil.getJsonValue(remarkJson, "subTitle");
            //评价后内容
            clickTitle = JsonUtil.getJsonValue(remarkJson, "click_title");
            clickContent = JsonUtil.getJsonValue(remarkJson, "click_content");
            clickSubTitle = JsonUtil.getJsonValue(remarkJson, "click_subTitle");

            //是否评论过
            boolean hasEvaluate = message.getBooleanAttribute(HAS_EVALUATE,false);
            if(hasEvaluate){
                textEvaluateTitle.setText(clickTitle);
                textEvaluateContent.setText(clickContent);
                textSubTitle.setText(clickSubTitle);
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_read);
            }else{
                textEvaluateTitle.setText(title);
                textEvaluateContent.setText(content);
                textSubTitle.setText(subTitle);
                layoutViewPanel.setBackgroundResource(R.drawable.bg_order_helper_bottom_unread);
            }

        }

    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_root:
                // Drops taps that NoDoubleClickUtils judges too close to the previous one.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                //跳转订单详情页
                String gotoInfo = message.getStringAttribute("gotoInfo", null);
                if (!TextUtils.isEmpty(gotoInfo)) {
                    String orderId = JsonUtil.getJsonValue(gotoInfo, "orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        //设置扩展参数
                        message.setAttribute(HAS_EVALUATE,true);
                        // Saving through the conversation is what lets the flag still be present
                        // when the message is reloaded.
                        if (conversation != null) {
                            conversation.updateMessage(message);
                        }

                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        // The detail screen receives only the order id, under the key
                        // PARAM_ORDER_ID.
                        intent.putExtra("PARAM_ORDER_ID", orderId);
                        context.startActivity(intent);
                    }

                }
                break;
        }
    }

}
