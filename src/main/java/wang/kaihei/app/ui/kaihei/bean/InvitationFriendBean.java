/*
 * Holds one page of friends who can be invited, as an int more-pages flag and a list of Friend
 * records. Each Friend carries ids, names, avatar, level and order as strings, sex, psychology,
 * goodNum and isInvite as ints, and expertIn as a list of integers. Nothing here converts or
 * checks these values.
 */
package wang.kaihei.app.ui.kaihei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of friends who can be invited to team up; hasMore 0 on the last page.
 */
public class InvitationFriendBean implements Serializable {

    private int hasMore;
    private List<Friend> friendList;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<Friend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<Friend> friendList) {
        this.friendList = friendList;
    }

    /**
     * Serializable too, because serializing the page writes each Friend; friendList and expertIn
     * must hold Serializable list implementations such as ArrayList.
     */
    public static class Friend implements Serializable {
        private String userId;
        /**
         * A String, so any sort by it compares text, where "10" comes before "9".
         */
        private String order;
        private String gameId;
        private String gameName;
        private String avatar;
        private int sex;
        /**
         * Null when the source left it unset, so callers that iterate it need a null check.
         */
        private List<Integer> expertIn;
        private int psychology;
        private int goodNum;
        private String level;
        private int isInvite;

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

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public List<Integer> getExpertIn() {
            return expertIn;
        }

        public void setExpertIn(List<Integer> expertIn) {
            this.expertIn = expertIn;
        }

        public int getPsychology() {
            return psychology;
        }

        public void setPsychology(int psychology) {
            this.psychology = psychology;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getIsInvite() {
            return isInvite;
        }

        public void setIsInvite(int isInvite) {
            this.isInvite = isInvite;
        }
    }
}
