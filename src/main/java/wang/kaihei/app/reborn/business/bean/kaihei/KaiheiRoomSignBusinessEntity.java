/*
 * Binds the v5 group sign path to KaiheiRoomSignRequestBean and KaiheiRoomSignResponseBean, posted
 * by HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class KaiheiRoomSignBusinessEntity extends BusinessEntity {

    public KaiheiRoomSignBusinessEntity(KaiheiRoomSignRequestBean kaiheiRoomSignRequestBean  ) {
        super("/api/v5/group/sign", kaiheiRoomSignRequestBean, KaiheiRoomSignResponseBean.class, HTTPType.HTTP_POST);
    }
}
