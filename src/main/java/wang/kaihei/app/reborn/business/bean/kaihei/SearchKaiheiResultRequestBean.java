/*
 * Names the room and record whose invite count is requested.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SearchKaiheiResultRequestBean extends RequestBusinessBean {
  public String roomid;
  public String recordid;
}
