/*
 * Binds the join path to JoinKaiheiRoomRequestBean, posting it and declaring only the generic
 * ResponseBusinessBean as the reply, the same reply type the quit request uses.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class JoinKaiheiRoomBusinessEntity extends BusinessEntity {

    public JoinKaiheiRoomBusinessEntity(JoinKaiheiRoomRequestBean joinKaiheiRoomRequestBean) {
        super("/api/v4/group/join", joinKaiheiRoomRequestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
