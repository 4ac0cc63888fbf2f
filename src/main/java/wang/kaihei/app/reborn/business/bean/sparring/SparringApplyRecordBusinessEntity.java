/*
 * Takes no arguments. It always posts a freshly built RequestBusinessBean to
 * /v11/mentor/getmentorapplyloglist and names SparringApplyRecordResponseBean as the class the
 * reply is read into.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringApplyRecordBusinessEntity extends BusinessEntity{
    public SparringApplyRecordBusinessEntity() {
        super("/v11/mentor/getmentorapplyloglist", new RequestBusinessBean(), SparringApplyRecordResponseBean.class, HTTPType.HTTP_POST);
    }
}
