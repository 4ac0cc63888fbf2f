/*
 * Shows one conversation's messages in a divider-less ListView in normal transcript mode. An inner
 * adapter rebuilds its list on each reload from the conversation's messages plus those held in
 * localOnly. init has to run first: it gets the conversation (asking the SDK to create it if
 * absent), sets the adapter and jumps to the last row. Before init the list has no adapter. Every
 * row is bound with the item click listener current at bind time.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first. Rows come from the custom row provider when it
 * has one for a message, else the default text row. Messages added with addMessage are shown but
 * not stored.
 */
public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        /** Returns true when the tap was handled and the row's own action should not run. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onResendClick(EMMessage message);
    }

    private final ListView listView;
    /**
     * Messages from addMessage. They are kept only in this view and merged by time into every
     * reload.
     */
    private final List<EMMessage> localOnly = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider customChatRowProvider;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        customChatRowProvider = provider;
        // chatType is mapped to the SDK conversation type by EaseCommonUtils. A later init
        // replaces both the provider and the conversation.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Shows a message that exists only on this screen (e.g. a join notice). */
    public void addMessage(EMMessage message) {
        localOnly.add(message);
        refreshSelectLast();
    }

    public void refresh() {
        adapter.reload();
    }

    public void refreshSelectLast() {
        adapter.reload();
        // An empty list skips setSelection, which would otherwise get -1.
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public void forceRefreshSelectLast() {
        refreshSelectLast();
    }

    private class MessageAdapter extends BaseAdapter {
        private final List<EMMessage> messages = new ArrayList<>();

        void reload() {
            messages.clear();
            if (conversation != null) {
                messages.addAll(conversation.getAllMessages());
            }
            // Each local message is inserted by walking back from the end past messages with a
            // later time, so it lands after all messages with an equal or earlier time. For
            // example, with times [10, 20, 30] and a local message at 20, i goes from 3 to 2 and
            // stops, giving [10, 20, local 20, 30]. This relies on the list already being in time
            // order.
            for (EMMessage m : localOnly) {
                int i = messages.size();
                while (i > 0 && messages.get(i - 1).getMsgTime() > m.getMsgTime()) {
                    i--;
                }
                messages.add(i, m);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever messages are merged in.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the default text row, and provider types take 1 up to their count.
            return 1 + (customChatRowProvider != null ? customChatRowProvider.getCustomChatRowTypeCount() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int type = customChatRowProvider != null ? customChatRowProvider.getCustomChatRowType(getItem(position)) : 0;
            // Provider types outside 1..getViewTypeCount()-1 fall back to 0, so the ListView never
            // sees a type beyond its count. For example, with a provider count of 2, a type of 3
            // or -1 becomes 0.
            return type > 0 && type < getViewTypeCount() ? type : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // The provider's row wins; only when it returns null is the default text row used.
            EaseChatRow row = customChatRowProvider != null
                    ? customChatRowProvider.getCustomChatRow(conversation, message, position, this) : null;
            if (row == null) {
                // A recycled view is reused only when its class is exactly EaseChatRowText, not a
                // subclass, and it faces the same direction as the message. Otherwise a new row is
                // built.
                row = convertView != null && convertView.getClass() == EaseChatRowText.class
                        && ((EaseChatRowText) convertView).isSameDirection(message)
                        ? (EaseChatRow) convertView : new EaseChatRowText(getContext(), message, position, this);
            }
            // Runs for both reused and new rows, binding the message, its position and the
            // listener.
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
