/*
 * Describes a POST of a JifenLotteryListRequestBean to the treasure list endpoint, parsed into
 * JifenLotteryListResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class JifenLotteryListBusinessEntity extends BusinessEntity{

    public JifenLotteryListBusinessEntity (JifenLotteryListRequestBean bean) {
        super("/api/v7/treasure/list", bean,JifenLotteryListResponseBean.class, HTTPType.HTTP_POST);
    }

}
