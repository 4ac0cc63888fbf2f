/*
 * Describes a POST of a ThirdLoginRequestBean to loginThirdParty, parsed into
 * ThirdLoginResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class ThirdLoginBusinessEntity extends BusinessEntity {

    public ThirdLoginBusinessEntity(ThirdLoginRequestBean thirdLoginRequestBean) {
        super("/api/v7/login/loginThirdParty", thirdLoginRequestBean, ThirdLoginResponseBean.class
                , HTTPType.HTTP_POST);
    }

}
