/*
 * Binds the blacklist-update path (v5) to its request bean and passes HTTP_POST; the reply maps to
 * the base ResponseBusinessBean, so no call-specific data field is declared.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateSparringGroupChatBlackListBusinessEntity extends BusinessEntity {

    public UpdateSparringGroupChatBlackListBusinessEntity(UpdateSparringGroupChatBlackListRequestBean bean) {
        super("/api/v5/palace/blacklist", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
