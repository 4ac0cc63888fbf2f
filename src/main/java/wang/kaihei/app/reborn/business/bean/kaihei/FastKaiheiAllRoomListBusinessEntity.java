/*
 * Ties the v3 list path to FastKaiheiAllRoomListRequestBean as input and
 * FastKaiheiAllRoomListResponseBean as the reply type, sent by HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

/**
 * 快速开黑 所有房间列表
 */
public class FastKaiheiAllRoomListBusinessEntity extends BusinessEntity {

  public FastKaiheiAllRoomListBusinessEntity(FastKaiheiAllRoomListRequestBean fastKaiheiAllRoomListRequestBean) {
    super("/api/v3/user/getKaiHeiList", fastKaiheiAllRoomListRequestBean, FastKaiheiAllRoomListResponseBean.class, HTTPType.HTTP_POST);
  }
}
