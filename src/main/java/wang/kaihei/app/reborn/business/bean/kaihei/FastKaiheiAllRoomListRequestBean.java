/*
 * Query fields for the all-rooms list; every field is a String or boxed Integer, so any left unset
 * stays null.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

/**
 * 快速开黑 所有房间列表
 */
public class FastKaiheiAllRoomListRequestBean extends RequestBusinessBean {
  public String gameType;
  public String serverId;
  public String roomId;
  public Integer pageSize;
}
