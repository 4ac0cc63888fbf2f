/*
 * Binds the v5 group detail path to KaiheiRoomDetailRequestBean and KaiheiRoomDetailResponseBean,
 * sent by HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class KaiheiRoomDetailBusinessEntity extends BusinessEntity {

    public KaiheiRoomDetailBusinessEntity(KaiheiRoomDetailRequestBean kaiheiRoomDetailRequestBean) {
        super("/api/v5/group/detail", kaiheiRoomDetailRequestBean, KaiheiRoomDetailResponseBean.class, HTTPType.HTTP_POST);
    }
}
