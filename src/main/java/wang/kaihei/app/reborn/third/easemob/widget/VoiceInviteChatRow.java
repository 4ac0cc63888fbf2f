/*
 * Renders a chat message as a voice-invite row. Once the views are bound, onSetUpView wires the
 * label's click and reads the message's "remark" JSON attribute, keeping channelId and channelKey
 * in fields. A later tap on the label hands those two stored strings to ChatActivity as intent
 * extras, so initData must have run before any click or the extras are null. Views are bound in
 * onFindViewById and unbound when the row leaves the window.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import io.agora.openacall.ui.ChatActivity;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.NoDoubleClickUtils;

public class VoiceInviteChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.tv_invite)
    TextView tv_invite;

    private String channelId;
    private String channelKey;

    public VoiceInviteChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    protected void onInflateView() {
        // Both message directions inflate the same layout, so sent and received invites look
        // alike.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_voice_invite_chat_row : R.layout.widget_voice_invite_chat_row, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onFindViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes every row through the adapter, not only this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        tv_invite.setOnClickListener(this);
        // tv_invite must already be bound by onFindViewById here, or setting the listener fails.
        initData();
    }

    private void initData () {

        String remark = message.getStringAttribute("remark", null);

        // With no remark, the channel fields keep their earlier values (null on a new row) and the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(remark)) {

            channelId = EaseCommonUtils.getJsonValue(remark, "channelId");
            channelKey = EaseCommonUtils.getJsonValue(remark, "channelKey");

            String button = EaseCommonUtils.getJsonValue(remark, "button");
            // If getJsonValue returns null, the concatenation shows the text "null" instead of
            // clearing the label.
            tv_invite.setText("" + button);
        }

        // INVISIBLE hides the sender's nickname but keeps its space in the layout.
        usernickView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_invite//点击他
                    :
                if (!NoDoubleClickUtils.isDoubleClick()) {

                    Intent intent = new Intent(context, ChatActivity.class);
                    // The extras use the keys "ecHANEL" and "ecHANELKEY" exactly as spelled, and
                    // they carry null if no remark was parsed.
                    intent.putExtra("ecHANEL", channelId);
                    intent.putExtra("ecHANELKEY", channelKey);
                    context.startActivity(intent);
                }
                break;

        }
    }
}
