/*
 * Holds the team the user belongs to. Its identifiers, server and mode are strings, while
 * FastKaiheiTeamInfo keeps server and mode as int ids. The members list uses the same
 * FastKaiheiTeamMember type.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * The team the current user is in: server, game mode, leader and members.
 */
public class FastKaiheiOneTeamInfo implements Serializable {

    private String teamId;
    /**
     * The leader is known only by this uid, and nothing here checks that it appears in teamMember.
     */
    private String teamLeaderUid;
    private String gameServerId;
    private String gameMode;
    /**
     * Null until set, and stored by reference rather than copied.
     */
    private List<FastKaiheiTeamMember> teamMember;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamLeaderUid() {
        return teamLeaderUid;
    }

    public void setTeamLeaderUid(String teamLeaderUid) {
        this.teamLeaderUid = teamLeaderUid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public List<FastKaiheiTeamMember> getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(List<FastKaiheiTeamMember> teamMember) {
        this.teamMember = teamMember;
    }
}
