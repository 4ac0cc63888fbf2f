/*
 * Describes a POST of a PersonalLabelListRequestBean to getLabel, parsed into
 * PersonalLabelListResponseBean.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class PersonalLabelListBusinessEntity extends BusinessEntity {

    public PersonalLabelListBusinessEntity(PersonalLabelListRequestBean bean) {
        super("/api/v5/user/getLabel", bean, PersonalLabelListResponseBean.class, HTTPType.HTTP_POST);
    }

}
