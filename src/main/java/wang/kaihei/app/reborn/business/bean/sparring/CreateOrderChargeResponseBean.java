/*
 * Reply for the createcharge call. Its data field starts as an empty CreateOrderChargeDataModel,
 * so it is non-null until something replaces it.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.CreateOrderChargeDataModel;

public class CreateOrderChargeResponseBean extends ResponseBusinessBean{
    public CreateOrderChargeDataModel data = new CreateOrderChargeDataModel();
}
