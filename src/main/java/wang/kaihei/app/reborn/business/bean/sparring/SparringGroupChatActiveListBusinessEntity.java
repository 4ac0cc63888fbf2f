/*
 * Binds the activity-list path to its request bean and its response class, and passes HTTP_POST as
 * the method type to the BusinessEntity constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatActiveListBusinessEntity extends BusinessEntity {

    public SparringGroupChatActiveListBusinessEntity(SparringGroupChatActiveListRequestBean bean) {
        super("/api/v6/palace/getActivityList", bean, SparringGroupChatActiveListResponseBean.class, HTTPType.HTTP_POST);
    }
}
