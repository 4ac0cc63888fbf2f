/*
 * Holds a profile as plain fields with accessors and no logic. The private fields are reachable
 * only through accessors, while the protected ones can also be used directly by subclasses. The
 * nested Album carries only an id, and UserInfo reuses it too.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;
import java.util.List;

import wang.kaihei.app.sparring.bean.SparringSetting;

/**
 * A user profile of the older screens: name, sex (0 female, 1 male), signature, album, game
 * accounts and, for a play partner, the partner settings. Sparring extends it and merges the
 * protected fields.
 */
public class User implements Serializable {

    private String id;
    private String nickName;
    /**
     * A raw int with no range check; it is 0 until set.
     */
    private int sex;
    private String avatar;
    private String signature;
    /**
     * Defaults to false until set.
     */
    private boolean pingStatus;
    protected String phone;
    protected String email;
    protected String LCChannel;
    protected Album album;
    /**
     * The setter keeps the list it is given rather than a copy, so later changes the caller makes
     * to that list show up here. The field is null until set.
     */
    protected List<GameAccount> gameData;
    /**
     * Stays null for users that have no settings of this kind.
     */
    protected SparringSetting sparringSetting;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isPingStatus() {
        return pingStatus;
    }

    public void setPingStatus(boolean pingStatus) {
        this.pingStatus = pingStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLCChannel() {
        return LCChannel;
    }

    public void setLCChannel(String LCChannel) {
        this.LCChannel = LCChannel;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<GameAccount> getGameData() {
        return gameData;
    }

    public void setGameData(List<GameAccount> gameData) {
        this.gameData = gameData;
    }

    public SparringSetting getSparringSetting() {
        return sparringSetting;
    }

    public void setSparringSetting(SparringSetting sparringSetting) {
        this.sparringSetting = sparringSetting;
    }

    /**
     * Carries only an id; UserInfo uses the same class for its album.
     */
    public static class Album implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
