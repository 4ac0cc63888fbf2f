/*
 * Request body naming a userid and a labelid, plus a sayflag that selects the action.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class LabelThumbRequestBean extends RequestBusinessBean {

    /**
     * sayflag : 1
     */

    public String userid;
    public String labelid;
    /**
     * sayflag takes ACTION_THUMB ("1") or ACTION_CANCEL_THUMB ("0"), both defined below.
     */
    public String sayflag;

    public static final String ACTION_THUMB = "1";

    public static final String ACTION_CANCEL_THUMB = "0";


}
