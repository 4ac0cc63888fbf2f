/*
 * Holds the answer to a sign-in. The id, token and avatar are plain strings, and the two set-up
 * markers are raw ints with no boolean conversion.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * Answer of a sign-in: the session token and the set-up steps done (first: profile filled,
 * kaiheiServerSwitch: game servers chosen).
 */
public class LoginResponse implements Serializable {

    private String id;
    private String accessToken;
    private String avatar;
    /**
     * Both markers stay 0 unless set, and no other value is rejected here, so callers test the
     * numbers themselves.
     */
    private int first;
    private int kaiheiServerSwitch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getKaiheiServerSwitch() {
        return kaiheiServerSwitch;
    }

    public void setKaiheiServerSwitch(int kaiheiServerSwitch) {
        this.kaiheiServerSwitch = kaiheiServerSwitch;
    }
}
