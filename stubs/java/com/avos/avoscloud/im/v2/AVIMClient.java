// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.AVIMClient, one per client id, over AVIMLocalServer.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    volatile boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient c = clients.get(clientId);
        if (c == null) {
            clients.put(clientId, c = new AVIMClient(clientId));
        }
        return c;
    }

    static synchronized void forgetAll() {
        clients.clear();
    }

    static synchronized AVIMClient openClient(String clientId) {
        AVIMClient c = clients.get(clientId);
        return c != null && c.open ? c : null;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * open always succeeds here and calls back with a null error, since no server is contacted;
     * the SDK's open logs in to the LeanCloud IM server and can report a failure through the
     * callback.
     */
    public void open(final AVIMClientCallback callback) {
        open = true;
        if (callback != null) {
            AVOSCloud.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, null);
                }
            });
        }
    }

    public void close(final AVIMClientCallback callback) {
        open = false;
        if (callback != null) {
            AVOSCloud.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, null);
                }
            });
        }
    }

    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation c = conversations.get(conversationId);
        if (c == null) {
            conversations.put(conversationId, c = new AVIMConversation(this, AVIMLocalServer.conv(conversationId)));
        }
        return c;
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }
}
