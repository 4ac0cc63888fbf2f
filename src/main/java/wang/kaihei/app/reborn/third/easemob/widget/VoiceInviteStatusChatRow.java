/*
 * Shows a voice-invite status notice in a chat list. Once the row's views are bound, onSetUpView
 * reads the message's "remark" JSON attribute and puts its "text" value into tv_status. No channel
 * data is kept, and this class sets no click listener. Views are bound in onFindViewById and
 * unbound when the row leaves the window.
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
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import wang.kaihei.app.R;

public class VoiceInviteStatusChatRow extends EaseChatRow implements View.OnClickListener {

    @Bind(R.id.tv_status)
    TextView tv_status;

    public VoiceInviteStatusChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    protected void onInflateView() {
        // Sent and received messages inflate the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.SEND ? R.layout.widget_voice_invite_status_chat_row : R.layout.widget_voice_invite_status_chat_row, this);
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
        // Redraws every row of the adapter, not only this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        initData();
    }

    private void initData () {

        String remark = message.getStringAttribute("remark", null);

        if (!TextUtils.isEmpty(remark)) {

            String notify = EaseCommonUtils.getJsonValue(remark, "text");
            // The value is set unchanged, without the "" + concatenation the invite rows use, so a
            // null result does not appear as the text "null".
            tv_status.setText(notify);
        }

        // INVISIBLE hides the nickname but keeps its space in the layout.
        usernickView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }
}
