/*
 * Carries one received chat message together with the conversation it arrived in; the constructor
 * sets both fields once and the class offers only getters, so nothing inside it changes them
 * afterwards.
 */
package wang.kaihei.app.chat.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * A chat message received in a conversation, posted (sticky) by MessageHandler.
 */
public class PushMessageEvent {

    private AVIMMessage message;
    private AVIMConversation conversation;

    public PushMessageEvent(AVIMMessage message, AVIMConversation conversation) {
        this.message = message;
        this.conversation = conversation;
    }

    public AVIMMessage getMessage() {
        return message;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }
}
