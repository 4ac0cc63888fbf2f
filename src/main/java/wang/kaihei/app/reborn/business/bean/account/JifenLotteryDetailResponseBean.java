/*
 * Reply for the lottery detail call. Unlike several other replies here, its data field starts
 * null.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.JifenLotteryDataModel;

public class JifenLotteryDetailResponseBean extends ResponseBusinessBean{

    public JifenLotteryDataModel data;

}
