/*
 * Describes the POST to getGameAccountList, with the reply parsed into GetGameAccountResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetGameAccountBusinessEntity extends BusinessEntity {

    public GetGameAccountBusinessEntity(GetGameAccountRequestBean bean) {
        // A null bean is replaced with an empty RequestBusinessBean, so callers may pass null to
        // send no fid.
        super("/api/v3/user/getGameAccountList", bean == null ? new RequestBusinessBean() : bean,
                GetGameAccountResponseBean.class, HTTPType.HTTP_POST);
    }

}
