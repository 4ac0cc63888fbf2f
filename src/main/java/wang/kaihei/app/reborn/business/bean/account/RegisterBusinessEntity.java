/*
 * Describes a POST of a RegisterRequestBean to registerPhone, parsed into RegisterResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class RegisterBusinessEntity extends BusinessEntity {

    public RegisterBusinessEntity(RegisterRequestBean registerRequestBean) {
        super("/api/v3/register/registerPhone", registerRequestBean, RegisterResponseBean.class, HTTPType.HTTP_POST);
    }
}
