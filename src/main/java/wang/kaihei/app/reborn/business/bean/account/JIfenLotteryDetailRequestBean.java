/*
 * Request body for the lottery detail call, carrying only treasureId.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class JIfenLotteryDetailRequestBean extends RequestBusinessBean{

    public String treasureId;

}
