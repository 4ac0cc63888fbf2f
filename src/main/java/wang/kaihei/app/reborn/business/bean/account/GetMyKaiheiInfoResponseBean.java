/*
 * Reply for GetMyKaiheiInfoBusinessEntity. Its data field starts as a fresh UserKaiheiDataModel
 * instead of null.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;

public class GetMyKaiheiInfoResponseBean extends ResponseBusinessBean {
    public UserKaiheiDataModel data = new UserKaiheiDataModel();
}
