/*
 * Posts a SparringApplyRequestBean to /api/v8/mentor/apply and reads the reply into
 * ResponseBusinessBean. It is separate from the v3 apply call and its own request bean.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringApplyBusinessEntity extends BusinessEntity{
    public SparringApplyBusinessEntity(SparringApplyRequestBean businessBean) {
        super("/api/v8/mentor/apply", businessBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
