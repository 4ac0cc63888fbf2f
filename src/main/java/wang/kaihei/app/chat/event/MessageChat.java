package wang.kaihei.app.chat.event;

import java.io.Serializable;

/**
 * One conversation of the message list: its last message, title, avatar and unread count.
 * type is the conversation type ("privateChat", "teamChat", "systemChat", "sparringChat").
 */
public class MessageChat implements Serializable {

    public String convId;
    public String messageId;
    public Long timestamp;
    public String type;
    public String teamOrUserId;
    public String avatar;
    public String converTitle;
    public String converSubTitle;
    public MessageContent messageContent;
    public int unreadCount;

    @Override
    public String toString() {
        return "MessageChat{convId='" + convId + "', type='" + type
                + "', teamOrUserId='" + teamOrUserId
                + "', converTitle='" + converTitle + "', converSubTitle='" + converSubTitle
                + "', unreadCount=" + unreadCount + ", timestamp=" + timestamp + '}';
    }
}
