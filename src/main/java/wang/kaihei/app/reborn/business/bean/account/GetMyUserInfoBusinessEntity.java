/*
 * Describes the parameterless POST to getMyInfo. It sends an empty RequestBusinessBean and parses
 * the reply into GetMyUserInfoResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetMyUserInfoBusinessEntity extends BusinessEntity {
    public GetMyUserInfoBusinessEntity() {
        super("/api/v52/user/getMyInfo", new RequestBusinessBean(),
                GetMyUserInfoResponseBean.class, HTTPType.HTTP_POST);
    }


}
