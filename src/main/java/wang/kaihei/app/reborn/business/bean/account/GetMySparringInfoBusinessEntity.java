/*
 * Describes the parameterless POST to getMentorSetting. An empty RequestBusinessBean is sent, and
 * the reply is parsed into GetMySparringInfoResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetMySparringInfoBusinessEntity extends BusinessEntity {

    public GetMySparringInfoBusinessEntity() {
        super("/api/v8/user/getMentorSetting", new RequestBusinessBean(),
                GetMySparringInfoResponseBean.class, HTTPType.HTTP_POST);
    }
}
