/*
 * Chat row that shows a centred single-line notice naming who joined the room, built in code
 * instead of from a layout.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * One-line notice for a local join message (attributes isJoinRoom and nickName): "小美进入房间".
 */
public class JoinRoomChatRow extends EaseChatRow {
    private TextView noticeView;

    public JoinRoomChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The notice is created here in code, so onFindViewById has nothing to look up.
        noticeView = new TextView(context);
        noticeView.setGravity(Gravity.CENTER);
        noticeView.setSingleLine(true);
        noticeView.setTextSize(12);
        addView(noticeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through its adapter when the message changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // Reads the nickName attribute and falls back to 有人 when it is absent, so 小美 gives 小美进入房间.
        noticeView.setText(message.getStringAttribute("nickName", "有人") + "进入房间");
    }

    @Override
    protected void onBubbleClick() {
    }
}
