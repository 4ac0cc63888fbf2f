/*
 * Names a room and record and carries cursor paging, with cursor and pageSize boxed and null if
 * unset.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class FindKaiheiInviteListRequestBean extends RequestBusinessBean {
  public String roomid;
  public String recordid;
  public Integer cursor;
  public Integer pageSize;
}
