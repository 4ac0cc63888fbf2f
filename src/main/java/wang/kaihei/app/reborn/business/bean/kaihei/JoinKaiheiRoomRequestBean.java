/*
 * Join request naming game server, room, group and game; all four are Strings, null unless set.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class JoinKaiheiRoomRequestBean extends RequestBusinessBean {
    public String gserverid;
    public String roomid;
    public String groupid;
    public String gameid;
}
