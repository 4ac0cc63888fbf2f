/*
 * Binds the member-list path to its request bean and its response class, and passes HTTP_POST as
 * the method type to the BusinessEntity constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatAllMemberListBusinessEntity extends BusinessEntity {

    public SparringGroupChatAllMemberListBusinessEntity(SparringGroupChatAllMemberListRequestBean bean) {
        super("/api/v6/palace/memberlist", bean, SparringGroupChatAllMemberListResponseBean.class, HTTPType.HTTP_POST);
    }
}
