/*
 * Mutable bean with a default constructor and a setter per field, so a parser can fill it by name;
 * nothing checks that any field is set before it is read.
 */
package wang.kaihei.app.event;

/**
 * A user (userId, avatar, nickName) entered the chat room roomId.
 */
public class UserJoinChatRoomEvent {

    /**
     * Null until set, like every field here.
     */
    private String userId;
    private String avatar;
    private String roomId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
