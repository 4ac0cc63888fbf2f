/*
 * One room row from the server, holding ids, title, label and activity. mentality defaults to
 * "-1". createTime and membercount are boxed types, so they read null until set.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomDataModel extends BusinessBean {

    /**
     * createTime : 1489734614000
     * groupid : 0c5b5df7e953470ba0a09e99cdd2475f
     * label : 禁言

     * activity : 1
     */
    public String gameid;
    public String serverId;
    public Long createTime;
    public String roonname;
    public String groupid;
    public String label;

    public String roomId;
    public String activity;
    public String availalbetime;
    /**
     * The "-1" default keeps mentality non-null even when it is not set.
     */
    public String mentality = "-1";
    public String avatar;
    public Integer membercount;
}
