/*
 * Reply for RechargeBusinessEntity. Its data field is null until parsing sets it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.RechargeDataModel;

public class RechargeResponseBean extends ResponseBusinessBean {

        public RechargeDataModel data;

}
