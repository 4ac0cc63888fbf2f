/*
 * Binds the palace list-all path (v5) to its request bean and its response class, and passes
 * HTTP_POST as the method type.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatListBusinessEntity extends BusinessEntity {

    public SparringGroupChatListBusinessEntity(SparringGroupChatListRequestBean bean) {
        super("/api/v5/palace/listall", bean, SparringGroupChatListResponseBean.class, HTTPType.HTTP_POST);
    }
}
