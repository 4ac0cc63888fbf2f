/*
 * Binds the activity create-or-edit path to its request bean and passes HTTP_POST; the reply maps
 * to the base ResponseBusinessBean, so no call-specific data field is declared.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateSparringGroupChatActiveBusinessEntity extends BusinessEntity {

    public UpdateSparringGroupChatActiveBusinessEntity(UpdateSparringGroupChatActiveRequestBean bean) {
        super("/api/v6/palace/sponseoredit", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
