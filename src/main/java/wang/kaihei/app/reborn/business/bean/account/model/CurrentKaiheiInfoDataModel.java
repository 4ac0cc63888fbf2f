/*
 * Holds the game, server, level, account and hero image details stored in
 * UserKaiheiDataModel.current.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class CurrentKaiheiInfoDataModel extends BusinessBean {

    public String gameId;

    public String gameFC;

    public String gameLevelId;

    public String gameLevelname;

    public String serverId;

    public String serverName;

    public String accountName;

    public String playtime;

    /**
     * Has no initializer, so it stays null until assigned, unlike the same field in
     * OtherUserInfoDataModel.
     */
    public List<String> usualUseHerosImgs;

}
