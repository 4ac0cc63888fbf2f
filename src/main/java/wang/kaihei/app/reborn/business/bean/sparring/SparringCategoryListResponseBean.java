/*
 * Reply for the v8 mentor list. Its data is a list of groups, each tagged with a usertype and
 * holding its own SparringListDataModel list, and both levels start as empty lists.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;

public class SparringCategoryListResponseBean extends ResponseBusinessBean{
    public List<SparringListTransition> data = new ArrayList<>();

    /**
     * A non-static inner class, so building one requires an enclosing
     * SparringCategoryListResponseBean instance.
     */
    public class SparringListTransition extends BusinessBean {
        public String usertype;
        public List<SparringListDataModel> list = new ArrayList<>();
    }
}
