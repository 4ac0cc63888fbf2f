/*
 * Holds one conversation entry: its kind, ids, display name, avatar, latest message text and
 * unread count.
 */
package wang.kaihei.app.domain;

public class MessageChatItem {

    /**
     * Final, so an item never switches between team and private chat.
     */
    public final Type type;
    public String convId;
    public String teamOrUserId;
    public String nickname;
    public String avatar;
    public String lastMessage;
    public int unreadCount = 0;

    /**
     * Delegates to the full constructor with an unread count of 0.
     */
    public MessageChatItem(Type type, String convId, String teamOrUserId, String nickname, String avatar, String lastMessage) {
        this(type, convId, teamOrUserId, nickname, avatar, lastMessage, 0);
    }

    public MessageChatItem(Type type, String convId, String teamOrUserId, String nickname, String avatar, String lastMessage, int unreadCount) {
        this.type = type;
        this.convId = convId;
        this.teamOrUserId = teamOrUserId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public static enum Type {
        TeamChat, PrivateChat
    }
}
