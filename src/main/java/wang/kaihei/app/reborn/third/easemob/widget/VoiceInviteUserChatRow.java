/*
 * Renders a voice invite with a title, a description and a button in a chat list. onSetUpView
 * needs all three TextViews already bound; it sets the button's click and parses the message's
 * "remark" JSON attribute into the labels and into the channelId and channelKey fields. A tap on
 * the button first passes PermissionUtils.hasWriteExternalStorageAndRadioPermission and only then
 * starts ChatActivity with the stored channel values as extras. Views are bound in onFindViewById
 * and unbound on detach.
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
import wang.kaihei.app.reborn.util.PermissionUtils;
import wang.kaihei.app.utils.NoDoubleClickUtils;

public class VoiceInviteUserChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.tv_invite)
    TextView tv_invite;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_content)
    TextView tv_content;

    private String channelId;
    private String channelKey;

    public VoiceInviteUserChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    protected void onInflateView() {
        // Both message directions use the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_voice_invite_user_chat_row : R.layout.widget_voice_invite_user_chat_row, this);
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
        // Refreshes the whole list through the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        tv_invite.setOnClickListener(this);
        initData();
    }

    private void initData () {

        String remark = message.getStringAttribute("remark", null);

        // Without a remark, the channel fields stay null on a new row and all three labels keep
        // their layout text.
        if (!TextUtils.isEmpty(remark)) {

            channelId = EaseCommonUtils.getJsonValue(remark, "channelId");
            channelKey = EaseCommonUtils.getJsonValue(remark, "channelKey");

            String button = EaseCommonUtils.getJsonValue(remark, "button");
            // If getJsonValue returns null for a key, each "" + value shows the text "null"
            // instead of clearing the label.
            tv_invite.setText("" + button);

            String title = EaseCommonUtils.getJsonValue(remark, "title");
            tv_title.setText("" + title);

            // The description comes from the "desc" key, not from "content".
            String content = EaseCommonUtils.getJsonValue(remark, "desc");
            tv_content.setText("" + content);
        }

        // Hides the sender's nickname while keeping its layout space.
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

                    // A failed check returns before any intent is built, so ChatActivity is not
                    // started without it.
                    if (!PermissionUtils.hasWriteExternalStorageAndRadioPermission(context, true)){
                        return ;
                    }

                    Intent intent = new Intent(context, ChatActivity.class);
                    // The keys stay spelled "ecHANEL" and "ecHANELKEY"; the values are null if no
                    // remark was parsed.
                    intent.putExtra("ecHANEL", channelId);
                    intent.putExtra("ecHANELKEY", channelKey);
                    context.startActivity(intent);
                }
                break;

        }
    }
}
