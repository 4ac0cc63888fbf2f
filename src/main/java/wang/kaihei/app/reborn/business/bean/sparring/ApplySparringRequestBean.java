/*
 * Request body for the v3 mentor apply call, carrying uid, idCardPicture and qq strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class ApplySparringRequestBean extends RequestBusinessBean{
    public String uid;
    public String idCardPicture;
    public String qq;
}
