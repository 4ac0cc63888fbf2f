/*
 * Details of one group chat room, shared by the basic-info and home models. Flags such as
 * signflag, ismember and noDisturb are Strings rather than booleans, so callers compare text
 * values.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class PalaceInfoDataModel extends BusinessBean {

    // 棋盘ID
    public String palaceid;

    // 最后签到时间
    public String lastsigntime;

    // 游戏ID
    public String gameid;

    // 房间名称
    public String palacetitle;

    // 头像
    public String avatar;

    //活跃度
    public String activity;

    // 是否已经签到
    public String signflag;

    // 房间描述
    public String description;

    // 成员数量
    public String memberCount;

    // 游戏图标
    public String gameIcon;

    // 游戏名称
    public String gameName;

    // 是否是成员
    public String ismember;

    // 所有者ID
    public String ownerid;

    public String noDisturb;

    public String roomid;

    public String palaceBackground;
}
