/*
 * Sends a SparringCategoryListRequestBean as a POST to /api/v8/mentor/list, a different path from
 * the v10 list call, and names SparringCategoryListResponseBean as the reply class.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringCategoryListBusinessEntity extends BusinessEntity{
    
    public SparringCategoryListBusinessEntity(SparringCategoryListRequestBean SparringCategoryListRequestBean) {
        super("/api/v8/mentor/list", SparringCategoryListRequestBean, SparringCategoryListResponseBean.class, HTTPType.HTTP_POST);
    }
}
