/*
 * Names a room and record plus a start time, which is held as a String, not a number.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SearchKaiheiFinishNotifyRequestBean extends RequestBusinessBean {
  public String roomid;
  public String recordid;
  public String starttime;
}
