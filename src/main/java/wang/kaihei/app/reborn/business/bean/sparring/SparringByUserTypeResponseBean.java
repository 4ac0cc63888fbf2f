/*
 * Reply for the v10 mentor list. Its data is a bare list of SparringListDataModel with no
 * initializer, so it is null unless the reply sets it.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;

public class SparringByUserTypeResponseBean extends ResponseBusinessBean{
    public List<SparringListDataModel> data;
}
