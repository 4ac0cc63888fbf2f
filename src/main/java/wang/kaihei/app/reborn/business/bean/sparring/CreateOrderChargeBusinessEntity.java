/*
 * Sends a CreateOrderChargeRequestBean as a POST to /api/v7/order/createcharge, and names
 * CreateOrderChargeResponseBean as the class the reply is read into.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class CreateOrderChargeBusinessEntity extends BusinessEntity {
    public CreateOrderChargeBusinessEntity(CreateOrderChargeRequestBean requestBusinessBean) {
        super("/api/v7/order/createcharge", requestBusinessBean, CreateOrderChargeResponseBean.class, HTTPType.HTTP_POST);
    }
}
