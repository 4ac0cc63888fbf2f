/*
 * Binds an ApplySparringRequestBean to a POST on /api/v3/mentor/apply, and names the generic
 * ResponseBusinessBean as the class the reply is read into.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class ApplySparringBusinessEntity extends BusinessEntity{
    public ApplySparringBusinessEntity(ApplySparringRequestBean businessBean) {
        super("/api/v3/mentor/apply", businessBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
