/*
 * Describes a POST of a LabelThumbRequestBean to the saygood label endpoint. The reply is read
 * only as the base ResponseBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class LabelThumbBusinessEntity extends BusinessEntity {

    public LabelThumbBusinessEntity(LabelThumbRequestBean bean) {
        super("/api/v5/saygood/label", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
