/*
 * Reply for OtherUserInfoBusinessEntity. Its data field is null until parsing sets it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.OtherUserInfoDataModel;

public class OtherUserInfoResponseBean extends ResponseBusinessBean{

    public OtherUserInfoDataModel data;

}
