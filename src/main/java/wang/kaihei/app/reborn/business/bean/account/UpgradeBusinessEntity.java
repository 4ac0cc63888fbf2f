/*
 * Builds the upgrade request: it sends an UpgradeRequestBean by POST to a fixed v4 path and names
 * a plain ResponseBusinessBean as the response type.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class UpgradeBusinessEntity extends BusinessEntity {

    public UpgradeBusinessEntity(UpgradeRequestBean requestBean) {
        super("/api/v4/singlelogin/upgrade", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }

}
