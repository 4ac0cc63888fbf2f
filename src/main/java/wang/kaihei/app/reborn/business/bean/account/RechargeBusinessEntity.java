/*
 * Describes a POST of a RechargeRequestBean to the charge prepay endpoint, parsed into
 * RechargeResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class RechargeBusinessEntity extends BusinessEntity{

    public RechargeBusinessEntity(RechargeRequestBean bean) {
        super("/api/v6/charge/prepay", bean,
                RechargeResponseBean.class, HTTPType.HTTP_POST);
    }
}
