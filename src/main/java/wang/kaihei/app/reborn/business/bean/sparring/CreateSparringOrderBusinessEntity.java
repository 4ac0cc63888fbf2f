/*
 * Sends a CreateSparringOrderRequestBean as a POST to /api/v9/order/tosingle, and names
 * CreateSparringOrderResponseBean as the class the reply is read into.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class CreateSparringOrderBusinessEntity extends BusinessEntity{
    public CreateSparringOrderBusinessEntity(CreateSparringOrderRequestBean requestBusinessBean) {
        super("/api/v9/order/tosingle", requestBusinessBean, CreateSparringOrderResponseBean.class, HTTPType.HTTP_POST);
    }
}
