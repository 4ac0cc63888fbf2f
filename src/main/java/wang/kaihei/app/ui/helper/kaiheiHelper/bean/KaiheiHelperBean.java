/*
 * Holds one page of team invites: an int hasMore value and a list of TeamInviteList entries, each
 * a flat record of invite and player details. Every accessor only stores or returns a field, with
 * no checks or conversion, so the values mean whatever the code that fills and reads them treats
 * them as.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper.bean;

import java.util.List;

public class KaiheiHelperBean {

    /**
     * Kept as an int rather than a boolean; nothing here interprets it, and it reads 0 until set.
     */
    private int hasMore;

    /**
     * Stays null until setTeamInviteList is called; the getter and setter pass the same list
     * reference through, so a change made through one side shows up through the other.
     */
    private List<TeamInviteList> teamInviteList;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<TeamInviteList> getTeamInviteList() {
        return teamInviteList;
    }

    public void setTeamInviteList(List<TeamInviteList> teamInviteList) {
        this.teamInviteList = teamInviteList;
    }

    /**
     * One invite entry. inviteTime, playTime and level are plain strings that this class never
     * parses; the int fields psychology, goodNum and status default to 0, and the String fields to
     * null, when never set.
     */
    public static class TeamInviteList {
        private String inviteId;
        private String fid;
        private String inviteTime;
        private String serverName;
        private String modeId;
        private String nickname;
        private int psychology;
        private String avatar;
        private String comment;
        private int goodNum;
        private String level;
        private String sex;
        private String playTime;
        /**
         * Stored as an int with no set of allowed values checked here.
         */
        private int status;

        public String getInviteId() {
            return inviteId;
        }

        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getInviteTime() {
            return inviteTime;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getModeId() {
            return modeId;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPsychology() {
            return psychology;
        }

        public void setPsychology(int psychology) {
            this.psychology = psychology;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
