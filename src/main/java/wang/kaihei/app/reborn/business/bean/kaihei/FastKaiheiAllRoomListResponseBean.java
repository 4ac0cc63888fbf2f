/*
 * Reply shape for the all-rooms list: rooms arrive nested under data.users as
 * FastKaiheiAllRoomDataModel entries.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.FastKaiheiAllRoomDataModel;

/**
 * 快速开黑 所有房间列表
 */
public class FastKaiheiAllRoomListResponseBean extends ResponseBusinessBean {
  public FastKaiheiAllRoomListTransition data;

  /**
   * A non-static inner class, so an instance can only be created against an enclosing response
   * object.
   */
  public class FastKaiheiAllRoomListTransition extends BusinessBean {
    public List<FastKaiheiAllRoomDataModel> users;
  }
}
