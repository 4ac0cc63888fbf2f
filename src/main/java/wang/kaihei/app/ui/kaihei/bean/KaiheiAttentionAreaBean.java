/*
 * Holds two lists of per-server entries, one for starred servers and one for unstarred ones, each
 * entry pairing a server id with a star count.
 */
package wang.kaihei.app.ui.kaihei.bean;

import java.util.List;

public class KaiheiAttentionAreaBean {
    /**
     * Both lists stay null until their setters are called, because nothing here creates an empty
     * list.
     */
    private List<AttentionState> starServer;
    private List<AttentionState> unstarServer;

    public List<AttentionState> getStarServer() {
        return starServer;
    }

    public void setStarServer(List<AttentionState> starServer) {
        this.starServer = starServer;
    }

    public List<AttentionState> getUnstarServer() {
        return unstarServer;
    }

    public void setUnstarServer(List<AttentionState> unstarServer) {
        this.unstarServer = unstarServer;
    }

    /**
     * A server id together with its star count. Both default to 0 when they are never set.
     */
    public static class AttentionState {
        private int serverId;
        private int starCount;

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }
    }
}
