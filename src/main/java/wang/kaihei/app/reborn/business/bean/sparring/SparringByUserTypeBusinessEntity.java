/*
 * Sends a SparringByUserTypeRequestBean as a POST to /api/v10/mentor/list, and names
 * SparringByUserTypeResponseBean as the reply class.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringByUserTypeBusinessEntity extends BusinessEntity{

    public SparringByUserTypeBusinessEntity(SparringByUserTypeRequestBean requestBean) {
        super("/api/v10/mentor/list", requestBean, SparringByUserTypeResponseBean.class, HTTPType.HTTP_POST);
    }
}
