/*
 * Pages through a group's members by cursor and pageSize; both are boxed, so either may be null.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class KaiheiRoomAllMemberListRequestBean extends RequestBusinessBean {

    public String groupid;
    public Integer cursor;
    public Integer pageSize;
}
