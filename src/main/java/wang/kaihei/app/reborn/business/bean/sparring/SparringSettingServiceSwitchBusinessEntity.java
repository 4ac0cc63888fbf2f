/*
 * Binds the mentor setting path (v8) to its request bean and its response class, and passes
 * HTTP_POST as the method type to the BusinessEntity constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringSettingServiceSwitchBusinessEntity extends BusinessEntity {

    public SparringSettingServiceSwitchBusinessEntity(SparringSettingServiceSwitchRequestBean bean) {
        super("/api/v8/mentor/setting", bean, SparringSettingServiceSwitchResponseBean.class, HTTPType.HTTP_POST);
    }

}
