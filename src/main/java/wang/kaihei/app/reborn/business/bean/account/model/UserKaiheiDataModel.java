/*
 * Holds a user's Kaihei settings: notify and need flags, the chosen game, the server switch and
 * list, the settings block and the current game profile, with every list and model field starting
 * non-null.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;

public class UserKaiheiDataModel extends BusinessBean {

    /** 开黑信息设置 通知开关 0，1关		 */
    public String kaiheiNotifySwitch;
    /** 是否需要游戏0：否。1：是 */
    public String needKaiheiGame;
    /** 开黑游戏	 */
    public String KaiheiGameId;
    /** 游戏名称	 */
    public String KaiheiGameName;
    /** 是否需要区服		 */
    public String kaiheiServerSwitch;
    /** 区服信息	 */
    public List<GameServerDataModel> kaiheiServerInfo = new ArrayList<>();
    /** 开黑基础信息	 */
    public KaiheiSettingDataModel kaiheiSetting = new KaiheiSettingDataModel();

    /**
     * Starts as an empty CurrentKaiheiInfoDataModel, so current can be read without a null check.
     */
    public CurrentKaiheiInfoDataModel current = new CurrentKaiheiInfoDataModel();
}
