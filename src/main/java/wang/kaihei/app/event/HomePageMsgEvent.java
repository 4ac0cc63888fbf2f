/*
 * Holds one invitation as a mutable bean with a default constructor and a setter for each field,
 * the shape fastjson needs to fill it by property name; toString gives a one-line summary.
 */
package wang.kaihei.app.event;

/**
 * A team-up invitation pushed to the home page (parsed from the push payload by fastjson and
 * kept as JSON in the preferences). createTime is in seconds.
 */
public class HomePageMsgEvent {

    private String roomId;
    private String nickname;
    private String avatar;
    private int serverId;
    private int levelId;
    /**
     * A long, so second-based times well past the 32-bit limit still fit.
     */
    private long createTime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Leaves avatar out of the summary; the other five fields appear in declaration order,
        // with the two strings quoted.
        return "HomePageMsgEvent{roomId='" + roomId + "', nickname='" + nickname
                + "', serverId=" + serverId
                + ", levelId=" + levelId + ", createTime=" + createTime + '}';
    }
}
