/*
 * Only paging input, a page size and a cursor, both boxed and null if unset.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class MyKaiheiRoomListRequestBean extends RequestBusinessBean {
    public Integer pageSize;
    public Integer cursor;
}
