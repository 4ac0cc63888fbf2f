/*
 * Request body pairing a treasureId with a point value held as a String, for example "5".
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class JoinJifenLotteryRequestBean extends RequestBusinessBean{

    /**
     * point : 5
     */

    public String point;

    public String treasureId;

}
