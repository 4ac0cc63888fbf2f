/*
 * Reply for LoginBusinessEntity. Its data field stays null until parsed, and
 * ThirdLoginResponseBean uses the same LoginDataModel.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;

public class LoginResponseBean extends ResponseBusinessBean {

    public LoginDataModel data;
}
