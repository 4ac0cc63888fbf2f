/*
 * Binds an UpdateSparringSettingVoiceIntroduceRequestBean to the uploadvoice endpoint as an HTTP
 * POST, with the reply read only as the base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpdateSparringSettingIntroduceVoiceBusinessEntity extends BusinessEntity {
    public UpdateSparringSettingIntroduceVoiceBusinessEntity(UpdateSparringSettingVoiceIntroduceRequestBean requestBean) {
        super("/api/v8/mentor/uploadvoice", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
