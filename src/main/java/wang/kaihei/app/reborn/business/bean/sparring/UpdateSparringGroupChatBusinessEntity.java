/*
 * Binds the palace create-or-edit path (v8) to an UpdateSparringGroupChatRequestBean and passes
 * HTTP_POST; the reply maps to the base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateSparringGroupChatBusinessEntity extends BusinessEntity {

    public UpdateSparringGroupChatBusinessEntity(UpdateSparringGroupChatRequestBean bean) {
        super("/api/v8/palace/createedit", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
