package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

/**
 * 修改用户资料 request
 */
public class UpdateUserInfoRequestBean extends RequestBusinessBean {
    /**
     * 成就ID
     */
    public String achieves;

}
