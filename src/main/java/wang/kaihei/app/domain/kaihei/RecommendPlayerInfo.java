/*
 * Describes one recommended player and the result of matching them against the current user. Plain
 * fields describe the player, while the nested SuitabilityDetail holds six match flags and a
 * score; it starts as an empty instance, and clear() must run before each new computation so no
 * flag from an earlier one survives. Account carries the level of one linked game account.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;

/**
 * A player recommended to the current user, with the suitability computed on the phone.
 */
public class RecommendPlayerInfo implements Serializable {

    private String userId;
    private String order;
    private String nickName;
    private int sex;
    private String city;
    private String avatar;
    private List<Integer> expertIn;
    private int psychologyId;
    private int gameLevelId;
    /**
     * A String here, while FastKaiheiTeamMember keeps onlineTime as a long.
     */
    private String onlineTime;
    private boolean added;
    /**
     * Public with no accessor pair, as is kaiheiServerInfo, so other code reads and writes these
     * two fields directly.
     */
    public boolean isInvited;
    public List<GameServerDataModel> kaiheiServerInfo;
    private List<Account> gameAccounts;
    /**
     * Created eagerly so getSuitabilityDetail never returns null unless setSuitabilityDetail is
     * given null; reusing it across computations relies on clear().
     */
    private SuitabilityDetail suitabilityDetail = new SuitabilityDetail();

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

    public List<Integer> getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(List<Integer> expertIn) {
        this.expertIn = expertIn;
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

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public List<Account> getGameAccounts() {
        return gameAccounts;
    }

    public void setGameAccounts(List<Account> gameAccounts) {
        this.gameAccounts = gameAccounts;
    }

    public SuitabilityDetail getSuitabilityDetail() {
        return suitabilityDetail;
    }

    public void setSuitabilityDetail(SuitabilityDetail suitabilityDetail) {
        this.suitabilityDetail = suitabilityDetail;
    }

    /**
     * Only the level of one game account is kept; the list of these on the player may be null
     * until set.
     */
    public static class Account implements Serializable {
        private int gameLevelId;

        public int getGameLevelId() {
            return gameLevelId;
        }

        public void setGameLevelId(int gameLevelId) {
            this.gameLevelId = gameLevelId;
        }
    }

    /**
     * Six independent match flags plus an int score; nothing here derives the score from the
     * flags, so whoever sets the flags must also set the value.
     */
    public static class SuitabilityDetail implements Serializable {
        private boolean isSameServer;
        private boolean isSameLevel;
        private boolean isSameLocation;
        private boolean isSameGameTime;
        private boolean isSameGameSupplement;
        private boolean isSameGameAttitude;
        private int suitabilityValue;

        /** Resets every match flag and the value before a new computation. */
        public void clear() {
            // Chained assignment sets all three flags to false in one statement; the next line
            // does the same for the other three.
            isSameServer = isSameLevel = isSameLocation = false;
            isSameGameTime = isSameGameSupplement = isSameGameAttitude = false;
            // Resetting the score as well leaves the whole detail as a fresh instance would be.
            suitabilityValue = 0;
        }

        public boolean isSameServer() {
            return isSameServer;
        }

        /**
         * Named setIsSameServer while the getter is isSameServer; by JavaBeans naming these
         * describe different properties, sameServer and isSameServer, and the other five flag
         * setters follow the same pattern.
         */
        public void setIsSameServer(boolean isSameServer) {
            this.isSameServer = isSameServer;
        }

        public boolean isSameLevel() {
            return isSameLevel;
        }

        public void setIsSameLevel(boolean isSameLevel) {
            this.isSameLevel = isSameLevel;
        }

        public boolean isSameLocation() {
            return isSameLocation;
        }

        public void setIsSameLocation(boolean isSameLocation) {
            this.isSameLocation = isSameLocation;
        }

        public boolean isSameGameTime() {
            return isSameGameTime;
        }

        public void setIsSameGameTime(boolean isSameGameTime) {
            this.isSameGameTime = isSameGameTime;
        }

        public boolean isSameGameSupplement() {
            return isSameGameSupplement;
        }

        public void setIsSameGameSupplement(boolean isSameGameSupplement) {
            this.isSameGameSupplement = isSameGameSupplement;
        }

        public boolean isSameGameAttitude() {
            return isSameGameAttitude;
        }

        public void setIsSameGameAttitude(boolean isSameGameAttitude) {
            this.isSameGameAttitude = isSameGameAttitude;
        }

        public int getSuitabilityValue() {
            return suitabilityValue;
        }

        public void setSuitabilityValue(int suitabilityValue) {
            this.suitabilityValue = suitabilityValue;
        }
    }
}
