/*
 * Same two fields as CreateOrderChargeDataModel: the orderId of the created sparring order and its
 * charge payload.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class CreateSparringOrderDataModel extends BusinessBean {
    public Integer orderId;

    /**
     * 调用charge的json字符串 根据charge支付方式，进而调起对应的支付方式
     */

    public String charge;
}
