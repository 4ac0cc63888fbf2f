// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.AVIMMessage.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    public enum AVIMMessageStatus {AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusReceipt, AVIMMessageStatusFailed}

    protected String content;
    String conversationId;
    String from;
    String messageId;
    long timestamp;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public AVIMMessage() {
    }

    /** The copy a recipient gets; typed messages come back typed. */
    AVIMMessage copy() {
        AVIMMessage m = newOfSameType();
        m.setContent(getContent());
        m.conversationId = conversationId;
        m.from = from;
        m.messageId = messageId;
        m.timestamp = timestamp;
        m.status = AVIMMessageStatus.AVIMMessageStatusSent;
        return m;
    }

    protected AVIMMessage newOfSameType() {
        return new AVIMMessage();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(AVIMMessageStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AVIMMessage{from=" + from + ", conv=" + conversationId + ", id=" + messageId + ", content=" + getContent() + "}";
    }
}
