/*
 * Binds the blacklist path to KaiheiRoomBlackListRequestBean and KaiheiRoomBlackListResponseBean
 * by POST; the request's action field takes ACTION_READ or ACTION_UPDATE.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class KaiheiRoomBlackListBusinessEntity extends BusinessEntity {

    public KaiheiRoomBlackListBusinessEntity(KaiheiRoomBlackListRequestBean kaiheiRoomBlackListRequestBean  ) {
        super("/api/v4/group/blacklist", kaiheiRoomBlackListRequestBean, KaiheiRoomBlackListResponseBean.class, HTTPType.HTTP_POST);
    }

}
