/*
 * Holds one game account with its server, power and two per-mode stat blocks, and prints as server
 * name plus nickname.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

/**
 * 游戏账号信息model
 */
public class GameAccountDataModel extends BusinessBean {

    /**
     * As a non-static inner class, each GameInfo needs an enclosing GameAccountDataModel to be
     * created.
     */
    public class GameInfo extends BusinessBean {
        public int levelId;
        public String fvfLevel;
        public String winTime;
        public String odds;
    }

    public String openId;
    public String nickname;
    public Integer serverId;
    public String serverName;
    public String fightPower;
    public String id;
    public String game;
    public GameInfo classicGame = new GameInfo();
    public GameInfo paiweiGame = new GameInfo();

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. serverName S1 with no nickname gives S1 null.
        return serverName + " " + nickname;
    }
}
