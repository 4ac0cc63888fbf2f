/*
 * Request body for getMentorInfo, carrying only fid.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class OtherUserInfoRequestBean extends RequestBusinessBean {

    public String fid;

}
