package wang.kaihei.app.reborn.third.easemob.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import wang.kaihei.app.R;

/**
 * Row for a message style this version does not know: the default bubble with an upgrade hint.
 */
public class UnsupportStyleChatRow extends EaseChatRowText {

    public UnsupportStyleChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        ((TextView) findViewById(R.id.bubble)).setText("[当前版本不支持该消息，请升级后查看]");
    }
}
