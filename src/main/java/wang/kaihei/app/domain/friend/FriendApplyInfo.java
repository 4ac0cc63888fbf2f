/*
 * Wraps the list of received requests. Each nested entry keeps every value as a string, including
 * sex and status, unlike UserInfo, where sex is an int. The classes have accessors only, with no
 * parsing or checks.
 */
package wang.kaihei.app.domain.friend;

import java.io.Serializable;
import java.util.List;

/**
 * The friend requests the current user received.
 */
public class FriendApplyInfo implements Serializable {

    /**
     * Null until set, and the setter keeps the given list rather than a copy.
     */
    private List<FriendAddList> friendAddList;

    public List<FriendAddList> getFriendAddList() {
        return friendAddList;
    }

    public void setFriendAddList(List<FriendAddList> friendAddList) {
        this.friendAddList = friendAddList;
    }

    public static class FriendAddList implements Serializable {
        private String userId;
        private String nickname;
        private String avatar;
        /**
         * Text here, so a comparison must use a string such as "1" rather than the number 1.
         */
        private String sex;
        private String location;
        /**
         * Text as received, not parsed into a time.
         */
        private String inviteTime;
        /**
         * Text with no fixed set of values checked here.
         */
        private String status;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getInviteTime() {
            return inviteTime;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
