/*
 * Describes a POST of a JoinJifenLotteryRequestBean to the treasure attend endpoint. The reply is
 * read only as the base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class JoinJifenLotteryBusinessEntity extends BusinessEntity{

    public JoinJifenLotteryBusinessEntity(JoinJifenLotteryRequestBean bean) {
        super("/api/v7/treasure/attend", bean,ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
