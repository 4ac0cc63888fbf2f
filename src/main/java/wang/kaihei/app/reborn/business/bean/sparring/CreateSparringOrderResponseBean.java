/*
 * Reply for the tosingle order call. Its data field starts as an empty
 * CreateSparringOrderDataModel rather than null.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.CreateSparringOrderDataModel;

public class CreateSparringOrderResponseBean extends ResponseBusinessBean{
    public CreateSparringOrderDataModel data = new CreateSparringOrderDataModel();
}
