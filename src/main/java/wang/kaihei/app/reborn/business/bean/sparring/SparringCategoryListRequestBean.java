/*
 * Request body for the v8 mentor list, holding a type string and boxed cursor and pageSize values.
 * The constructor does nothing.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringCategoryListRequestBean extends RequestBusinessBean{
    public String type;
    public Integer cursor;
    public Integer pageSize;

    public SparringCategoryListRequestBean() {

    }
}
