/*
 * Describes a POST of a GetVerifyCodeRequestBean to requestSmsCode. The reply is read only as the
 * base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetVerifyCodeBusinessEntity extends BusinessEntity {

    public GetVerifyCodeBusinessEntity(GetVerifyCodeRequestBean bean) {
        super("/api/v8/user/requestSmsCode", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
