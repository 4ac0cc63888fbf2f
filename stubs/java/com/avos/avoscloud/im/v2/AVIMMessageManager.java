// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.AVIMMessageManager. Messages routed by the
// in-memory conversations (AVIMConversation.sendMessage) reach the handlers registered for their class.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVIMMessageManager {
    private static final Map<Class<? extends AVIMMessage>, List<AVIMMessageHandler>> handlers = new ConcurrentHashMap<>();

    public static void registerMessageHandler(Class<? extends AVIMMessage> clazz, AVIMMessageHandler handler) {
        List<AVIMMessageHandler> l = handlers.get(clazz);
        if (l == null) {
            handlers.put(clazz, l = new CopyOnWriteArrayList<>());
        }
        if (!l.contains(handler)) {
            l.add(handler);
        }
    }

    /** Hands message to every handler registered for its class or a superclass (call on the main thread). */
    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        List<AVIMMessageHandler> all = new ArrayList<>();
        for (Map.Entry<Class<? extends AVIMMessage>, List<AVIMMessageHandler>> e : handlers.entrySet()) {
            if (e.getKey().isInstance(message)) {
                all.addAll(e.getValue());
            }
        }
        for (AVIMMessageHandler h : all) {
            h.onMessage(message, conversation, client);
        }
    }
}
