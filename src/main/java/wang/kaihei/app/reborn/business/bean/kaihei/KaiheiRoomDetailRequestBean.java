/*
 * Asks for one group's detail; groupid is the only field.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class KaiheiRoomDetailRequestBean extends RequestBusinessBean {

  public String groupid;
}
