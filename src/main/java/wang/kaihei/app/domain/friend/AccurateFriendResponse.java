/*
 * Serializable page of friend-match entries. teamfriendList holds the entries, and hasMore, 0
 * unless set, is both public and reachable through its accessors.
 */
package wang.kaihei.app.domain.friend;

import java.io.Serializable;
import java.util.List;

public class AccurateFriendResponse implements Serializable {
    private List<AccurateFriendInfo> teamfriendList;
    public int hasMore = 0;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<AccurateFriendInfo> getTeamfriendList() {
        return teamfriendList;
    }

    public void setTeamfriendList(List<AccurateFriendInfo> teamfriendList) {
        this.teamfriendList = teamfriendList;
    }
}
