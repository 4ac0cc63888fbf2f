/*
 * Request body posted by AddMeiliBusinessEntity, holding userId, giverId and a boxed charmValue
 * that may stay null.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class AddMeiliRequestBean  extends RequestBusinessBean {

    /**
     * charmValue : 1
     */

    public String userId;
    public String giverId;
    public Integer charmValue;

}
