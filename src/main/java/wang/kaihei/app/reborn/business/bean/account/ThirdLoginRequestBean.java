/*
 * Request body for the third-party login. partyType selects the provider, and the remaining
 * profile fields are sent as plain Strings alongside it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class ThirdLoginRequestBean extends RequestBusinessBean {

    /**
     * partyType should hold one of the TYPE_* constants below, String codes "0" through "3", with
     * "0" meaning phone login.
     */
    public String partyType;
    public String name;
    public String uniqueKey;
    public String sex;
    public String birthday;
    public String avatar;


    /**
     * TYPE_MOBILE : 手机登录
     */
    public static final String TYPE_MOBILE = "0";
    /**
     * TYPE_WECHAT : 微信登录
     */
    public static final String TYPE_WECHAT = "1";
    /**
     * TYPE_QQ : QQ登录
     */
    public static final String TYPE_QQ = "2";
    /**
     * TYPE_WEIBO : 微博登录
     */
    public static final String TYPE_WEIBO = "3";

}
