package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the team-up hall; hasMore 1 when another page follows.
 */
public class FastKaiheiTeamResponse implements Serializable {

    public int hasMore;
    private List<FastKaiheiTeamInfo> hallTeam;

    public List<FastKaiheiTeamInfo> getHallTeam() {
        return hallTeam;
    }

    public void setHallTeam(List<FastKaiheiTeamInfo> hallTeam) {
        this.hallTeam = hallTeam;
    }
}
