/*
 * Paging request in which page and pageSize are boxed Integers, so either may be left null.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class JifenLotteryListRequestBean extends RequestBusinessBean{
    public Integer page;

    public Integer pageSize;

}
