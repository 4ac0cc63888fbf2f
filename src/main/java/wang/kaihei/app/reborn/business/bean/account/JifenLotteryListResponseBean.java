/*
 * Reply for the lottery list call. Its data list is not pre-created, so it stays null until
 * parsing fills it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.JifenLotteryDataModel;

public class JifenLotteryListResponseBean extends ResponseBusinessBean{

    public List<JifenLotteryDataModel> data;

}
