/*
 * Request body for requestSmsCode, carrying a phone number and a type code.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class GetVerifyCodeRequestBean extends RequestBusinessBean {

    public String phone;

    /**
     * type should be one of the TYPE_* constants below, which are String codes "1" through "5"
     * rather than ints.
     */
    public String type;

    public static final String TYPE_REGISTER = "1";

    public static final String TYPE_FORGET_PASSWORD = "2";

    public static final String TYPE_CASH_APPLY = "3";

    public static final String TYPE_CASH_VERIFY = "4";

    public static final String TYPE_SPARRING_APPLY = "5";



}
