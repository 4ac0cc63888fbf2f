/*
 * Serializable friend profile whose fields start with preset values, so a new instance already has
 * a default avatar, play time, level and ids before any setter runs. Identity rests on userId
 * alone: equals and hashCode ignore every other field, and toString prints all fifteen.
 */
package wang.kaihei.app.domain.friend;

import java.io.Serializable;

public class FriendInfo implements Serializable {
    /**
     * Counts default to 0 and most strings to empty text or a preset, so getters return non-null
     * values until a setter stores null.
     */
    private int goodNum = 0;
    private String nickname = "";
    private String avatar = "http://avatar.app.example/user-default-ico35.png";
    private String sex = "未知";
    private String location = "";
    private String playTime = "20:00-22:00";
    private String level = "白银五";
    private String gameId = "3";
    private String psychology = "无";
    private String comment = "";
    private String expertIn = "";
    private String seeking = "";
    private String inviteTime = "2016-04-02 17:38:02";
    /**
     * Preset id, so two instances left at their defaults compare equal.
     */
    private String userId = "396";
    /**
     * The only field without a preset; it stays null until setStatus runs.
     */
    private String status;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPsychology() {
        return psychology;
    }

    public void setPsychology(String psychology) {
        this.psychology = psychology;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(String expertIn) {
        this.expertIn = expertIn;
    }

    public String getSeeking() {
        return seeking;
    }

    public void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        // Any FriendInfo, subclasses included, matches when its userId equals this one's;
        // nickname, status and the other fields play no part.
        if (o instanceof FriendInfo)
            return ((FriendInfo) o).userId.equals(userId);
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only userId, using 0 when it is null, which matches the single field equals
        // compares.
        return userId == null ? 0 : userId.hashCode();
    }

    @Override
    public String toString() {
        // Prints all fields, status included, in declaration order; a null field prints as null.
        return "FriendInfo{" +
                "goodNum=" + goodNum +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", location='" + location + '\'' +
                ", playTime='" + playTime + '\'' +
                ", level='" + level + '\'' +
                ", gameId='" + gameId + '\'' +
                ", psychology='" + psychology + '\'' +
                ", comment='" + comment + '\'' +
                ", expertIn='" + expertIn + '\'' +
                ", seeking='" + seeking + '\'' +
                ", inviteTime='" + inviteTime + '\'' +
                ", userId='" + userId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
