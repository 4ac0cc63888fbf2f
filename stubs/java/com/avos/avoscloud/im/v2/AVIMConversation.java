// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.AVIMConversation, one client's view of a
// conversation kept by AVIMLocalServer. Callbacks run on the main thread.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AVIMConversation {
    private final AVIMClient client;
    private final AVIMLocalServer.Conv conv;

    AVIMConversation(AVIMClient client, AVIMLocalServer.Conv conv) {
        this.client = client;
        this.conv = conv;
    }

    private void reply(final AVIMConversationCallback callback, final AVIMException e) {
        if (callback != null) {
            AVOSCloud.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(e);
                }
            });
        }
    }

    private AVIMException notOpen() {
        return client.open ? null : new AVIMException(-1, "client " + client.getClientId() + " not open");
    }

    public String getConversationId() {
        return conv.id;
    }

    public String getName() {
        synchronized (conv) {
            return conv.name;
        }
    }

    public List<String> getMembers() {
        synchronized (conv) {
            return new ArrayList<>(conv.members);
        }
    }

    public Object getAttribute(String key) {
        synchronized (conv) {
            return conv.attributes.get(key);
        }
    }

    public void setAttribute(String key, Object value) {
        synchronized (conv) {
            conv.attributes.put(key, value);
        }
    }

    public void join(AVIMConversationCallback callback) {
        AVIMException e = notOpen();
        if (e == null) {
            synchronized (conv) {
                conv.members.add(client.getClientId());
            }
        }
        reply(callback, e);
    }

    public void quit(AVIMConversationCallback callback) {
        AVIMException e = notOpen();
        if (e == null) {
            synchronized (conv) {
                conv.members.remove(client.getClientId());
            }
        }
        reply(callback, e);
    }

    /** Stores the message in the history and hands a copy to each other member whose client is open. */
    public void sendMessage(final AVIMMessage message, AVIMConversationCallback callback) {
        AVIMException e = notOpen();
        if (e != null) {
            message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
            reply(callback, e);
            return;
        }
        // The sender, id and timestamp are filled in locally, and the message counts as sent at
        // once; in the SDK the id and timestamp come from the server's acknowledgement.
        message.from = client.getClientId();
        message.conversationId = conv.id;
        message.messageId = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        message.timestamp = System.currentTimeMillis();
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
        List<String> others;
        synchronized (conv) {
            conv.messages.add(message.copy());
            others = new ArrayList<>(conv.members);
        }
        others.remove(client.getClientId());
        reply(callback, null);
        for (String id : others) {
            final AVIMClient peer = AVIMClient.openClient(id);
            if (peer != null) {
                final AVIMMessage copy = message.copy();
                AVOSCloud.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AVIMMessageManager.dispatch(copy, peer.getConversation(conv.id), peer);
                    }
                });
            }
        }
    }

    /** The latest limit messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /** Up to limit messages older than the given one, oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> older = new ArrayList<>();
        synchronized (conv) {
            for (AVIMMessage m : conv.messages) {
                if ((msgId != null && msgId.equals(m.messageId)) || m.timestamp > timestamp) {
                    break;
                }
                older.add(m.copy());
            }
        }
        final List<AVIMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        final AVIMException e = notOpen();
        AVOSCloud.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(e == null ? page : null, e);
            }
        });
    }

    @Override
    public String toString() {
        return "AVIMConversation{id=" + conv.id + ", members=" + getMembers() + "}";
    }
}
