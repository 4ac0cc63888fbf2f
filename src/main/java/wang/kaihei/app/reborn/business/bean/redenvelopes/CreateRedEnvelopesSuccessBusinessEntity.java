/*
 * Reports a red envelope payment outcome. The constructor posts a
 * CreateRedEnvelopesSuccessRequestBean, whose status codes mark start, success, failure or cancel,
 * and expects a plain ResponseBusinessBean in return.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class CreateRedEnvelopesSuccessBusinessEntity extends BusinessEntity {
    public CreateRedEnvelopesSuccessBusinessEntity(CreateRedEnvelopesSuccessRequestBean createRedEnvelopesRequestBean) {
        super("/api/v6/redpackage/paidRedPackage", createRedEnvelopesRequestBean, ResponseBusinessBean.class,
                HTTPType.HTTP_POST);
    }
}
