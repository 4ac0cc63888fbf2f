/*
 * Binds the quit path to a caller-built ExitKaiheiRoomRequestBean and sends it by POST; only the
 * generic ResponseBusinessBean is declared as the reply type.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class ExitKaiheiRoomBusinessEntity extends BusinessEntity {

    public ExitKaiheiRoomBusinessEntity(ExitKaiheiRoomRequestBean exitKaiheiRoomRequestBean) {
        super("/api/v4/group/quit", exitKaiheiRoomRequestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
