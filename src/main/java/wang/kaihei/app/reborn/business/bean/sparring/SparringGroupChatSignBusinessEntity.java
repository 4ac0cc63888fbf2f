/*
 * Binds the palace sign path (v5) to its request bean and its response class, and passes HTTP_POST
 * as the method type.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatSignBusinessEntity extends BusinessEntity {

    public SparringGroupChatSignBusinessEntity(SparringGroupChatSignRequestBean bean) {
        super("/api/v5/palace/sign", bean, SparringGroupChatSignResponseBean.class, HTTPType.HTTP_POST);
    }
}
