/*
 * Reply for the gamelist call. The data field has no initializer, so it stays null unless the
 * reply fills it.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.GetSparringGameListDataModel;

public class GetSparringGameListResponseBean extends ResponseBusinessBean{
    public GetSparringGameListDataModel data;
}
