/*
 * Sends a SparringDetailInfoRequestBean as a POST to /api/v11/user/getMentorInfo, and names
 * SparringDetailInfoResponseBean as the class the mentor page reply is read into.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SparringDetailInfoBusinessEntity extends BusinessEntity{

    /**
     * 陪练主页
     */
    public SparringDetailInfoBusinessEntity(SparringDetailInfoRequestBean sparringDetailInfoRequestBean) {
        super("/api/v11/user/getMentorInfo", sparringDetailInfoRequestBean, SparringDetailInfoResponseBean.class, HTTPType.HTTP_POST);
    }
}
