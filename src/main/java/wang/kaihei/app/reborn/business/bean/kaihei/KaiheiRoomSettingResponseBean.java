/*
 * Setting reply carrying one KaiheiRoomSettingDataModel in data, not a list.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomSettingDataModel;

public class KaiheiRoomSettingResponseBean extends ResponseBusinessBean {
    public KaiheiRoomSettingDataModel data;
}
