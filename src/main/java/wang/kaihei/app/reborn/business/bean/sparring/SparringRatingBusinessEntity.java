/*
 * Binds the mentor grade path to its response class with HTTP_POST; the constructor takes no
 * argument and passes a new empty RequestBusinessBean as the request.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringRatingBusinessEntity extends BusinessEntity {

    public SparringRatingBusinessEntity() {
        super("/api/v8/mentor/getgrade", new RequestBusinessBean(), SparringRatingResponseBean.class, HTTPType.HTTP_POST);
    }

}
