package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * A user on the current user's black list.
 */
public class BlackUserInfo implements Serializable {

    private String blackId;

    public String getBlackId() {
        return blackId;
    }

    public void setBlackId(String blackId) {
        this.blackId = blackId;
    }
}
