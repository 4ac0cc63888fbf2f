/*
 * Serializable holder for one game mode: its id, display name and a maximum user count.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * 游戏模式
 */
public class GameModeInfo implements Serializable {

    private int gameModeId;
    private String gameModeName;
    private int maxUserCount;


    public int getGameModeId() {
        return gameModeId;
    }

    public void setGameModeId(int gameModeId) {
        this.gameModeId = gameModeId;
    }

    public String getGameModeName() {
        return gameModeName;
    }

    public void setGameModeName(String gameModeName) {
        this.gameModeName = gameModeName;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }


    /**
     * Returns only the name, so anything that renders the object through toString shows the mode
     * name, or null if none was set.
     */
    @Override
    public String toString() {
        return gameModeName;
    }
}
