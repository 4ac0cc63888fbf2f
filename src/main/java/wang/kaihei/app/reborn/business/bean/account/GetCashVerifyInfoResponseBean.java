/*
 * Typed reply for GetCashVerifyInfoBusinessEntity. Its data field starts as a fresh
 * GetCashVerifyInfoDataModel rather than null.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.GetCashVerifyInfoDataModel;

public class GetCashVerifyInfoResponseBean extends ResponseBusinessBean {
    public GetCashVerifyInfoDataModel data = new GetCashVerifyInfoDataModel();
}
