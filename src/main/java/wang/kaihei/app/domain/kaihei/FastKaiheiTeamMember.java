/*
 * Holds one team member as a serializable bean whose accessors store and return each field as
 * given, unchecked, so null strings pass through.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;

/**
 * A member of a team: sex "0"/"1", onlineTime in seconds.
 */
public class FastKaiheiTeamMember implements Serializable {

    private String userId;
    private String avatar;
    private String gameName;
    /**
     * A String here, while RecommendPlayerInfo and RecommendTeammateInfo carry sex as an int, so
     * moving a value between these types needs a conversion.
     */
    private String sex;
    /**
     * A primitive long, so a member whose time was never set reads as 0 rather than null.
     */
    private long onlineTime;
    /**
     * Like gameLevelId below, an identifier held as a String, where the recommendation types hold
     * the same kind of id as an int.
     */
    private String psychologyId;
    private String good;
    private String gameLevelId;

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

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getPsychologyId() {
        return psychologyId;
    }

    public void setPsychologyId(String psychologyId) {
        this.psychologyId = psychologyId;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getGameLevelId() {
        return gameLevelId;
    }

    public void setGameLevelId(String gameLevelId) {
        this.gameLevelId = gameLevelId;
    }
}
