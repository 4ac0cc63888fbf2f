/*
 * Shows a chat row announcing that a red packet was received, with the receiver and sender named
 * from the signed-in user's point of view. initData reads the current user from the application
 * singleton and the remark attribute's JSON. It compares user ids to choose between the plain
 * names and the words 你 and 自己. Views are bound with ButterKnife when the row looks them up and
 * released on detach.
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
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.utils.JsonUtil;

@SuppressWarnings("ConstantConditions")
public class ReceiveRedPacketChatRow extends EaseChatRow implements View.OnClickListener {


    @Bind(R.id.text_receive_name)
    TextView textReceiveName;
    @Bind(R.id.text_sender_name)
    TextView textSenderName;

    private Context mContext = null;

    public ReceiveRedPacketChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        mContext = context;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.widget_receive_red_packet_chat_row, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears both name fields, so any later initData needs a fresh bind first.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        initData();
    }

    //消息属性remark, json 包含字段
    // {"sendName","sendUserId","reciveName","reciveUserId"}
    private void initData() {
        UserInfoDataModel infoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        String remark = message.getStringAttribute("remark", null);
        // Without a signed-in user or a remark there is nothing to compare against, so both texts
        // stay as the layout set them.
        if (infoDataModel == null || TextUtils.isEmpty(remark)) {
            return;
        }
        String reciveName = JsonUtil.getJsonValue(remark, "reciveName");
        String reciveUserId = JsonUtil.getJsonValue(remark, "reciveUserId");
        String sendName = JsonUtil.getJsonValue(remark, "sendName");
        String sendUserId = JsonUtil.getJsonValue(remark, "sendUserId");

        // Both ids must be present. If either one is empty, neither text is changed.
        if (!TextUtils.isEmpty(reciveUserId) && !TextUtils.isEmpty(sendUserId)) {
            // Example: with own id 7, reciveUserId 7 and sendUserId 9, the row shows 你 as the
            // receiver and sendName as the sender. If all three ids are 7, the sender shows 自己
            // instead.
            if (reciveUserId.equals(infoDataModel.userId)) {
                textReceiveName.setText("你");
                if (reciveUserId.equals(sendUserId)) {
                    textSenderName.setText("自己");
                } else {
                    textSenderName.setText(sendName);
                }
            } else {
                // When someone else received it, the receiver's name is shown. The sender becomes
                // 你 only when the current user's id matches sendUserId, for example own id 9 with
                // sendUserId 9.
                textReceiveName.setText(reciveName);
                if(sendUserId.equals(infoDataModel.userId)){
                    textSenderName.setText("你");
                }else {
                    textSenderName.setText(sendName);
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
