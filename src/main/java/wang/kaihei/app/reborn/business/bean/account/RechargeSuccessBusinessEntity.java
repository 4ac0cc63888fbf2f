/*
 * Describes a POST of a RechargeSuccessRequestBean to the charge payresult endpoint. The reply is
 * read only as the base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class RechargeSuccessBusinessEntity extends BusinessEntity {

    public RechargeSuccessBusinessEntity(RechargeSuccessRequestBean bean) {
        super("/api/v6/charge/payresult", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
