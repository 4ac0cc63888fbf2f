/*
 * Holds one team of the hall list. The server and mode are int ids that default to 0 when unset,
 * while the team id stays a string. Members share the FastKaiheiTeamMember type with
 * FastKaiheiOneTeamInfo.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * A team of the quick team-up hall.
 */
public class FastKaiheiTeamInfo implements Serializable {

    private String teamId;
    private int gameServerId;
    private int gameModeId;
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

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public int getGameModeId() {
        return gameModeId;
    }

    public void setGameModeId(int gameModeId) {
        this.gameModeId = gameModeId;
    }

    public List<FastKaiheiTeamMember> getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(List<FastKaiheiTeamMember> teamMember) {
        this.teamMember = teamMember;
    }
}
