package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;

/**
 * Answer of switching the current game account: the game id now in use.
 */
public class ChangeAccountResponse implements Serializable {

    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
