/*
 * Sends a DeleteSparringGroupChatActiveRequestBean as a POST to /api/v6/palace/deleteActivity. The
 * reply is read into the generic ResponseBusinessBean, since no typed result class is given.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class DeleteSparringGroupChatActiveBusinessEntity extends BusinessEntity{

    public DeleteSparringGroupChatActiveBusinessEntity(DeleteSparringGroupChatActiveRequestBean requestBean) {
        super("/api/v6/palace/deleteActivity", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
