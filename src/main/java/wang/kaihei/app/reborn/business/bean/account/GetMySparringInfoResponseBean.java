/*
 * Reply for GetMySparringInfoBusinessEntity. Its data field starts as a fresh
 * UserSparringDataModel rather than null.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;

public class GetMySparringInfoResponseBean extends ResponseBusinessBean {
    public UserSparringDataModel data = new UserSparringDataModel();
}
