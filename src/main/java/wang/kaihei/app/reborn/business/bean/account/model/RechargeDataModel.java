/*
 * Holds one balance change record, with amount, direction flag and creation time all kept as
 * strings.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class RechargeDataModel extends BusinessBean {

    /**
     * 监控金额变动
     */
    public String  amount;
    /**
     * 0：支出，1：收入
     */
    public String  charge ;
    /**
     * 创建时间
     */
    public String  createTime;

}
