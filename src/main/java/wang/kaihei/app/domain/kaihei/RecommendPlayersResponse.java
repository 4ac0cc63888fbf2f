/*
 * Wraps one page of recommended players; the list is null until set, so readers must check it
 * before iterating.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recommended players.
 */
public class RecommendPlayersResponse implements Serializable {

    private List<RecommendPlayerInfo> users;

    public List<RecommendPlayerInfo> getUsers() {
        return users;
    }

    public void setUsers(List<RecommendPlayerInfo> users) {
        this.users = users;
    }
}
