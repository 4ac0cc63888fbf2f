/*
 * Binds the hall room-list path to KaiheiRoomListRequestBean and KaiheiRoomListResponseBean, sent
 * as HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class KaiheiRoomListBusinessEntity extends BusinessEntity {

    public KaiheiRoomListBusinessEntity(KaiheiRoomListRequestBean kaiheiRoomListRequestBean) {
        super("/api/v4/hall/getKaiHeiList", kaiheiRoomListRequestBean, KaiheiRoomListResponseBean.class, HTTPType.HTTP_POST);
    }

}
