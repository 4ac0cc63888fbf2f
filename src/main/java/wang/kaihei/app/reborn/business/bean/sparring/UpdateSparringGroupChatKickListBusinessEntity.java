/*
 * Binds the kick-member path to its request bean and passes HTTP_POST; the reply maps to the base
 * ResponseBusinessBean, so no call-specific data field is declared.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateSparringGroupChatKickListBusinessEntity extends BusinessEntity {

    public UpdateSparringGroupChatKickListBusinessEntity(UpdateSparringGroupChatKickListRequestBean bean) {
        super("/api/v6/palace/kickMember", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
