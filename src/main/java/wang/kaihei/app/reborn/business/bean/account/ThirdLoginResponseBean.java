/*
 * Reply for ThirdLoginBusinessEntity. It reuses LoginDataModel, and its data field stays null
 * until parsed.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;

public class ThirdLoginResponseBean extends ResponseBusinessBean {

    public LoginDataModel data;

}
