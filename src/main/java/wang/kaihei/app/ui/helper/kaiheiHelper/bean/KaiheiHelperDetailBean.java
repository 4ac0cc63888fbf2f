/*
 * Carries an inviting user's team as Serializable data: server and game mode ids as ints and a
 * list of TeamMember records. Each member has a nickname, an avatar and int values for sex,
 * psychology, good and game level id. The class holds no logic; unset ints read 0 and unset
 * references read null.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The team of a user who sent a team-up invitation: server, game mode and members.
 */
public class KaiheiHelperDetailBean implements Serializable {

    private int gameServerId;
    private int gameMode;
    private List<TeamMember> teamMember;

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public List<TeamMember> getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(List<TeamMember> teamMember) {
        this.teamMember = teamMember;
    }

    /**
     * Serializable as well, because serializing the outer bean writes every element of teamMember;
     * the list object itself must be a Serializable implementation such as ArrayList.
     */
    public static class TeamMember implements Serializable {
        private String nickName;
        private String avatar;
        private int sex;
        private int psychology;
        private int good;
        private int gameLevelId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public int getPsychology() {
            return psychology;
        }

        public void setPsychology(int psychology) {
            this.psychology = psychology;
        }

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public int getGameLevelId() {
            return gameLevelId;
        }

        public void setGameLevelId(int gameLevelId) {
            this.gameLevelId = gameLevelId;
        }
    }
}
