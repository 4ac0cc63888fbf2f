/*
 * Reply for the mentor search call. Its data wraps a list of SparringListDataModel, and both the
 * wrapper and its list start empty rather than null.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringListDataModel;

public class SearchSparringResponseBean extends ResponseBusinessBean{

    public SparringListTransition data = new SparringListTransition();

    /**
     * A non-static inner class, so constructing one needs an enclosing SearchSparringResponseBean
     * instance.
     */
    public class SparringListTransition extends BusinessBean {
        public List<SparringListDataModel> list = new ArrayList<>();
    }
}
