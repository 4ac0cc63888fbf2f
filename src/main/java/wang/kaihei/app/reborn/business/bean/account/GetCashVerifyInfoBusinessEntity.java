/*
 * Describes a parameterless POST to the getWithdrawInfo endpoint whose reply is parsed into
 * GetCashVerifyInfoResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetCashVerifyInfoBusinessEntity extends BusinessEntity {

    public GetCashVerifyInfoBusinessEntity() {
        // An empty base RequestBusinessBean is sent because the call needs no fields of its own.
        super("/api/v7/withdraw/getWithdrawInfo", new RequestBusinessBean(),
                GetCashVerifyInfoResponseBean.class, HTTPType.HTTP_POST);
    }
}
