// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMChatManager. Conversations live in
// EMLocalServer; sending routes the message there and reports back on the main thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    private static String me() {
        return EMClient.getInstance().getCurrentUser();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void notifyReceived(final List<EMMessage> messages, final List<EMMessage> cmds) {
        if (messages.isEmpty() && cmds.isEmpty()) {
            return;
        }
        EMLocalServer.onMain(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) {
                    if (!messages.isEmpty()) {
                        l.onMessageReceived(messages);
                    }
                    if (!cmds.isEmpty()) {
                        l.onCmdMessageReceived(cmds);
                    }
                }
            }
        });
    }

    /** Stores the message in its conversation (not cmd messages), then routes it to its recipients. */
    public void sendMessage(final EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(me());
        }
        final int error = me() == null ? EMError.USER_NOT_LOGIN : message.getTo() == null ? EMError.MESSAGE_INVALID : 0;
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (error == 0 && message.getType() != EMMessage.Type.CMD) {
            saveMessage(message);
        }
        // Callbacks run on the main thread here, while the real SDK calls them on its own worker
        // threads; onProgress is never called, even for file bodies, whose upload progress the
        // real SDK reports.
        EMLocalServer.onMain(new Runnable() {
            @Override
            public void run() {
                EMCallBack cb = message.callback;
                if (error != 0) {
                    message.setStatus(EMMessage.Status.FAIL);
                    if (cb != null) {
                        cb.onError(error, "message not sent");
                    }
                    return;
                }
                if (message.getBody() instanceof EMFileMessageBody) {
                    ((EMFileMessageBody) message.getBody()).upload();
                }
                message.setProgress(100);
                message.setStatus(EMMessage.Status.SUCCESS);
                if (cb != null) {
                    cb.onSuccess();
                }
                EMLocalServer.get().deliver(message);
            }
        });
    }

    /** Puts a message into the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        EMLocalServer.get().conversation(me(), message.conversationId(),
                EMConversation.typeOf(message.getChatType()), true).insertMessage(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation c = getConversation(message.conversationId());
        return c != null && c.updateMessage(message);
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations().values()) {
            EMMessage m = c.getMessage(msgId, false);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public EMConversation getConversation(String username) {
        return EMLocalServer.get().conversation(me(), username, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return EMLocalServer.get().conversation(me(), id, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        EMLocalServer s = EMLocalServer.get();
        synchronized (s) {
            return new LinkedHashMap<>(s.conversationsOf(me()));
        }
    }

    /** Conversations are kept in memory, so they are always loaded. */
    public void loadAllConversations() {
    }

    /**
     * deleteMessages is ignored, so the conversation and its messages are always dropped, whereas
     * the real SDK keeps the stored messages when it is false.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return EMLocalServer.get().deleteConversation(me(), username);
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    public int getUnreadMsgsCount() {
        return getUnreadMessageCount();
    }
}
