/*
 * Wraps one room for list display. roomtype and id identify the entry, and viewType is boxed, so
 * it may be null. owner and room reuse the user model and room model.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class  KaiheiRoomFinalDataModel extends BusinessBean{

    /**
     * roomtype : 0
     * id : 9
     * owner : {"id":"4","sex":"1","level":1,"position":"[0,0]"}
     * room : {"groupid":"0fff691312484475b12ef15b10824a55","label":"禁言,改昵称,","activity":"0"}
     */

    public String roomtype;
    public Integer id;
    public Integer viewType;
    public KaiheiRoomUserInfoDataModel owner;
    public KaiheiRoomDataModel room;
}
