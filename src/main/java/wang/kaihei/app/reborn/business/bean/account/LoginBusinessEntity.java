/*
 * Describes a POST of a LoginRequestBean to loginPhone, parsed into LoginResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class LoginBusinessEntity extends BusinessEntity {

    public LoginBusinessEntity(LoginRequestBean loginRequest) {
        super("/api/v52/login/loginPhone", loginRequest,
                LoginResponseBean.class, HTTPType.HTTP_POST);
    }

}
