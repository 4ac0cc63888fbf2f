/*
 * Binds the palace homepage path (v10) to its request bean and its response class, and passes
 * HTTP_POST as the method type.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatHomeBusinessEntity extends BusinessEntity {

    public SparringGroupChatHomeBusinessEntity(SparringGroupChatHomeRequestBean bean) {
        super("/api/v10/palace/homepage", bean, SparringGroupChatHomeResponseBean.class, HTTPType.HTTP_POST);
    }
}
