// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.AVIMMessageHandler. Called on the main thread.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
