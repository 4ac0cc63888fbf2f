/*
 * Describes the parameterless POST to getKaiheiSetting. An empty RequestBusinessBean is sent, and
 * the reply is parsed into GetMyKaiheiInfoResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetMyKaiheiInfoBusinessEntity extends BusinessEntity {
    public GetMyKaiheiInfoBusinessEntity() {
        super("/api/v52/user/getKaiheiSetting", new RequestBusinessBean(),
                GetMyKaiheiInfoResponseBean.class, HTTPType.HTTP_POST);
    }

}
