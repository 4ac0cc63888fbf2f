/*
 * Binds the latest-activity path to its request bean and its response class, and passes HTTP_POST
 * as the method type to the BusinessEntity constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatLatestActiveBusinessEntity extends BusinessEntity {

    public SparringGroupChatLatestActiveBusinessEntity(SparringGroupChatLatestActiveRequestBean bean) {
        super("/api/v6/palace/getLatestActivity", bean, SparringGroupChatLatestActiveResponseBean.class, HTTPType.HTTP_POST);
    }
}
