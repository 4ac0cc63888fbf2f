/*
 * Describes a POST call to the give-charm endpoint. It pairs an AddMeiliRequestBean with the plain
 * ResponseBusinessBean, so no typed data payload is read back.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class AddMeiliBusinessEntity extends BusinessEntity {

    public AddMeiliBusinessEntity(AddMeiliRequestBean bean) {
        super("/api/v5/user/giveCharm", bean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
