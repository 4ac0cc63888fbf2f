/*
 * Reuses OtherUserInfoDataModel from the account package as its payload. The data field stays null
 * unless the reply sets it.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;

public class SparringDetailInfoResponseBean extends ResponseBusinessBean{
    public OtherUserInfoDataModel data;
}
