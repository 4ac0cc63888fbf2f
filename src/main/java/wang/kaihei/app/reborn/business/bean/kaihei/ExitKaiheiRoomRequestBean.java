/*
 * Request body for quitting a room; roomid and groupid stay null unless set.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class ExitKaiheiRoomRequestBean extends RequestBusinessBean {
    public String roomid;
    public String groupid;
}
