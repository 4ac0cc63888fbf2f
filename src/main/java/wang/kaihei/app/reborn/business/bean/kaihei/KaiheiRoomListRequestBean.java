/*
 * Game type and server fields plus cursor paging for the hall list; unset fields stay null.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class KaiheiRoomListRequestBean extends RequestBusinessBean {
    public String gameType;
    public String serverId;
    public Integer pageSize;
    public Integer cursor;
}
