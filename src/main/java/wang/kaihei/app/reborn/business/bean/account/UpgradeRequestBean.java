/*
 * Upgrade request body whose fields get their defaults when an instance is built.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.utils.AppUtil;

public class UpgradeRequestBean extends RequestBusinessBean{
    public String upgradeflag = "1";
    /**
     * Read from AppUtil.getIMEI once, when the bean is constructed, not later.
     */
    public String token = AppUtil.getIMEI();

}
