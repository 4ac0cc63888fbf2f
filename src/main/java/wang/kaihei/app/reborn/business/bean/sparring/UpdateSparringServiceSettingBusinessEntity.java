/*
 * Binds an UpdateSparringServiceSettingRequestBean to the settingdetail endpoint, sent as an HTTP
 * POST, with the reply read as the base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateSparringServiceSettingBusinessEntity extends BusinessEntity {
    public UpdateSparringServiceSettingBusinessEntity(UpdateSparringServiceSettingRequestBean requestBean) {
        super("/api/v8/mentor/settingdetail", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
