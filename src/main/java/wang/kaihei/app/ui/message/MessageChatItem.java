/*
 * Holds one conversation-list entry: the chat type, conversation id, team or user id, display
 * name, avatar, last message text and unread count. The shorter constructor delegates to the full
 * one with an unread count of 0. toString serializes the entry to JSON with fastjson and logs that
 * JSON each time it is called.
 */
package wang.kaihei.app.ui.message;

import com.alibaba.fastjson.JSON;

import wang.kaihei.app.reborn.util.LogUtil;

public class MessageChatItem {
    public MessageChatItem() {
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

    public MessageChatItem(Type type, String convId, String teamOrUserId, String nickname, String avatar, String lastMessage) {
        this(type, convId, teamOrUserId, nickname, avatar, lastMessage, 0);
    }

    /**
     * The trailing comments match the ordinal() values 0, 1 and 2, so reordering the constants
     * changes those ordinals.
     */
    public enum Type {
        TeamChat,   // 0
        PrivateChat,// 1
        SparringChat// 2
    }

    public Type type;

    public String convId;
    public String teamOrUserId;

    public String nickname;
    public String avatar;

    public String lastMessage;
    public int unreadCount= 0;

    @Override
    public String toString() {
        // Every toString call writes a log line, including calls made implicitly by string
        // concatenation or debuggers.
        String json = JSON.toJSONString(this);
        LogUtil.log("-------------" + json);
        return json;
    }
}
