/*
 * Holds one game role as plain values: account and server identifiers, the role nickname, a
 * fightPower string and two GameData records, one per mode. Everything is kept as received, with
 * no parsing or checks.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * A game account of a user: server, role name and the classic and ranked records.
 */
public class GameAccount implements Serializable {

    private String id;
    private String openId;
    private String serverId;
    private String serverName;
    private String nickname;
    /**
     * Public and without accessors, unlike the other fields, so callers read and write it
     * directly.
     */
    public String fightPower;
    /**
     * Both records stay null until they are set, so check them before reading their fields.
     */
    private GameData classicGame;
    private GameData paiweiGame;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public GameData getClassicGame() {
        return classicGame;
    }

    public void setClassicGame(GameData classicGame) {
        this.classicGame = classicGame;
    }

    public GameData getPaiweiGame() {
        return paiweiGame;
    }

    public void setPaiweiGame(GameData paiweiGame) {
        this.paiweiGame = paiweiGame;
    }

    /**
     * Both records share this shape. Its fields are public strings with no accessors, so any
     * numeric use needs parsing by the caller.
     */
    public static class GameData implements Serializable {
        public String winTime;
        public String odds;
        public String fvfLevel;
    }
}
