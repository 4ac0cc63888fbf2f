/*
 * Binds the group configure path to KaiheiRoomSettingRequestBean and KaiheiRoomSettingResponseBean
 * by POST; the bean carries an action code, ACTION_READ or ACTION_UPDATE.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class KaiheiRoomSettingBusinessEntity extends BusinessEntity {

    public KaiheiRoomSettingBusinessEntity(KaiheiRoomSettingRequestBean kaiheiRoomSettingRequestBean) {
        super("/api/v4/group/configure", kaiheiRoomSettingRequestBean, KaiheiRoomSettingResponseBean.class, HTTPType.HTTP_POST);
    }
}
