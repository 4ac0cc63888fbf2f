package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * One of the network groups of game servers (telecom, netcom, education); poster is its server
 * type.
 */
public class GameServer implements Serializable {

    private String title;
    private String enTitle;
    private int poster;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public int getPoster() {
        return poster;
    }

    public void setPoster(int poster) {
        this.poster = poster;
    }
}
