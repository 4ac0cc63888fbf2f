/*
 * Binds the palace basic-info path (v8) to its request bean and its response class, and passes
 * HTTP_POST as the method type to the BusinessEntity constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringGroupChatBasicInfoBusinessEntity extends BusinessEntity {

    public SparringGroupChatBasicInfoBusinessEntity(SparringGroupChatBasicInfoRequestBean bean) {
        super("/api/v8/palace/getPalaceInfo", bean, SparringGroupChatBasicInfoResponseBean.class, HTTPType.HTTP_POST);
    }
}
