/*
 * Describes the room update call: the constructor passes its request bean to BusinessEntity with
 * the path "/api/v4/group/create", ResponseBusinessBean as the reply type, and HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateKaiheiRoomBusinessEntity extends BusinessEntity {
    public UpdateKaiheiRoomBusinessEntity(UpdateKaiheiRoomRequestBean updateKaiheiRoomRequestBean) {
        super("/api/v4/group/create", updateKaiheiRoomRequestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
