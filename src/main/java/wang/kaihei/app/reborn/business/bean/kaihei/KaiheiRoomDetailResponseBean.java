/*
 * Detail reply with a single KaiheiRoomDetailDataModel in data, not a list or wrapper.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomDetailDataModel;

public class KaiheiRoomDetailResponseBean extends ResponseBusinessBean {
  public KaiheiRoomDetailDataModel data;
}
