/*
 * Sign reply carrying a single KaiheiRoomSignDataModel in data.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomSignDataModel;

public class KaiheiRoomSignResponseBean extends ResponseBusinessBean {
    public KaiheiRoomSignDataModel data;
}
