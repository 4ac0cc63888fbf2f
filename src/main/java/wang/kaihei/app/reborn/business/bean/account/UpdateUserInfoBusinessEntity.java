/*
 * Builds the profile update request: it sends an UpdateUserInfoRequestBean by POST to a fixed v5
 * path and names ResponseBusinessBean as the response type.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

/**
 * 修改用户资料
 */
public class UpdateUserInfoBusinessEntity extends BusinessEntity {

    public UpdateUserInfoBusinessEntity(UpdateUserInfoRequestBean requestBean) {
        super("/api/v5/user/update", requestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
    }
}
