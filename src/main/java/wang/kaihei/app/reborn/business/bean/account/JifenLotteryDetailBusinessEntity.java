/*
 * Describes a POST of a JIfenLotteryDetailRequestBean to the treasure detail endpoint, parsed into
 * JifenLotteryDetailResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class JifenLotteryDetailBusinessEntity extends BusinessEntity{

    public JifenLotteryDetailBusinessEntity(JIfenLotteryDetailRequestBean bean) {
        super("/api/v7/treasure/detail", bean,JifenLotteryDetailResponseBean.class, HTTPType.HTTP_POST);
    }

}
