/*
 * Sends an ExitSparringGroupChatRequestBean as a POST to /api/v5/palace/quit, and reads the reply
 * into the generic ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class ExitSparringGroupChatBusinessEntity extends BusinessEntity{

    public ExitSparringGroupChatBusinessEntity(ExitSparringGroupChatRequestBean requestBean) {
        super("/api/v5/palace/quit", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
