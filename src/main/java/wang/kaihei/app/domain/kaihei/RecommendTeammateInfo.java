/*
 * Describes one stranger offered as a teammate, as a serializable bean whose accessors store and
 * return each field unchecked. Its sex, psychologyId and gameLevelId are ints as in
 * RecommendPlayerInfo, but it adds play-time bounds, a seeking list and an int good, and has no
 * suitability detail.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * A stranger recommended as teammate: play time, positions played and wanted, attitude, level.
 */
public class RecommendTeammateInfo implements Serializable {

    private String userId;
    /**
     * Held as text, as in RecommendPlayerInfo.
     */
    private String order;
    private String nickName;
    private int sex;
    private String city;
    private String avatar;
    /**
     * Start and end are both text; nothing here checks that the start comes before the end or
     * follows any format.
     */
    private String startTime;
    private String endTime;
    /**
     * An int here, while FastKaiheiTeamMember holds good as a String.
     */
    private int good;
    /**
     * Both position lists are returned by reference and may be null until set; changes made
     * through a getter's result alter this object.
     */
    private List<Integer> expertIn;
    private List<Integer> seeking;
    private int psychologyId;
    private int gameLevelId;
    /**
     * A primitive, so it reads false until set and can never be null.
     */
    private boolean added;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public List<Integer> getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(List<Integer> expertIn) {
        this.expertIn = expertIn;
    }

    public List<Integer> getSeeking() {
        return seeking;
    }

    public void setSeeking(List<Integer> seeking) {
        this.seeking = seeking;
    }

    public int getPsychologyId() {
        return psychologyId;
    }

    public void setPsychologyId(int psychologyId) {
        this.psychologyId = psychologyId;
    }

    public int getGameLevelId() {
        return gameLevelId;
    }

    public void setGameLevelId(int gameLevelId) {
        this.gameLevelId = gameLevelId;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
