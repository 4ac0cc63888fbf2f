/*
 * Describes a POST of an OtherUserInfoRequestBean to getMentorInfo, parsed into
 * OtherUserInfoResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class OtherUserInfoBusinessEntity extends BusinessEntity{

    public OtherUserInfoBusinessEntity(OtherUserInfoRequestBean bean) {
        super("/api/v8/user/getMentorInfo", bean, OtherUserInfoResponseBean.class, HTTPType.HTTP_POST);
    }

}
