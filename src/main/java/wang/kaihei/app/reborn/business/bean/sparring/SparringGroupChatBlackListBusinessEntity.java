/*
 * Binds the blacklist-read path to its request bean and its response class, and passes HTTP_POST
 * as the method type to the BusinessEntity constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatBlackListBusinessEntity extends BusinessEntity {

    public SparringGroupChatBlackListBusinessEntity(SparringGroupChatBlackListRequestBean bean) {
        super("/api/v6/palace/getBlacklist", bean, SparringGroupChatBlackListResponseBean.class, HTTPType.HTTP_POST);
    }
}
