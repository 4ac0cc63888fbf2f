/*
 * Holds one user's game card as an outer object wrapping a single nested UserGameCardInfo. The
 * nested class carries a user id, game nickname, avatar, level and server ids, and a list of hero
 * image strings through plain getters and setters. Nothing here validates, copies or defaults any
 * value.
 */
package wang.kaihei.app.reborn.third.easemob.bean;

import java.util.List;

public class NameCardBean {
    private UserGameCardInfo userGameCardInfo;

    public UserGameCardInfo getUserGameCardInfo() {
        return userGameCardInfo;
    }

    public void setUserGameCardInfo(UserGameCardInfo userGameCardInfo) {
        this.userGameCardInfo = userGameCardInfo;
    }

    /**
     * Fields never set stay null for the strings and the list, and 0 for the two int ids.
     */
    public static class UserGameCardInfo {
        private String userId;
        private String gameNickName;
        private String gameAvatar;
        private int gameLevelId;
        private int gameServerId;
        private List<String> usualUseHerosImgs;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGameNickName() {
            return gameNickName;
        }

        public void setGameNickName(String gameNickName) {
            this.gameNickName = gameNickName;
        }

        public String getGameAvatar() {
            return gameAvatar;
        }

        public void setGameAvatar(String gameAvatar) {
            this.gameAvatar = gameAvatar;
        }

        public int getGameLevelId() {
            return gameLevelId;
        }

        public void setGameLevelId(int gameLevelId) {
            this.gameLevelId = gameLevelId;
        }

        public int getGameServerId() {
            return gameServerId;
        }

        public void setGameServerId(int gameServerId) {
            this.gameServerId = gameServerId;
        }

        /**
         * Returns the stored list reference itself, so a caller that modifies it changes this
         * bean's state.
         */
        public List<String> getUsualUseHerosImgs() {
            return usualUseHerosImgs;
        }

        /**
         * Stores the given reference without copying it, and null is accepted.
         */
        public void setUsualUseHerosImgs(List<String> usualUseHerosImgs) {
            this.usualUseHerosImgs = usualUseHerosImgs;
        }
    }

}
