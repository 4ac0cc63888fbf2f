package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Supplies the app's own rows for styled messages. Types are 1..getCustomChatRowTypeCount(); 0
 * means the message has no custom type.
 */
public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    /** The row for the message, or null to show the default row. */
    EaseChatRow getCustomChatRow(EMConversation conversation, EMMessage message, int position, BaseAdapter adapter);
}
