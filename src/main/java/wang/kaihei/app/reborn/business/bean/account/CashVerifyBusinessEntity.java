/*
 * Describes a POST of a CashVerifyRequestBean to the certify endpoint. The reply is read only as
 * the base ResponseBusinessBean, with no typed data.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class CashVerifyBusinessEntity extends BusinessEntity{

    public CashVerifyBusinessEntity(CashVerifyRequestBean bean) {
        super("/api/v7/user/certify", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
