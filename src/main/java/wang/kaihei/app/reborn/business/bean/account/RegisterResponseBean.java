/*
 * Reply for RegisterBusinessEntity. Its data field is null until parsing sets it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.RegisterDataModel;

public class RegisterResponseBean extends ResponseBusinessBean {
    public RegisterDataModel data;
}
