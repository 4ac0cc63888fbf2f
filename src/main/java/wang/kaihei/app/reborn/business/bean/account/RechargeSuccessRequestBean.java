/*
 * Request body reporting a payment's status together with its channel and charge. The status
 * should be one of the four STATUS_* codes defined below, "0" through "3", each kept as a String.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class RechargeSuccessRequestBean extends RequestBusinessBean {

    /**
     * status : 0：开始支付，1：支付成功，2：支付失败，3：取消支付
     */

    public String status;

    /**
     * STATUS_START: 开始支付
     */
    public static final String STATUS_START = "0";
    /**
     * STATUS_SUCCESS: 支付成功
     */
    public static final String STATUS_SUCCESS = "1";
    /**
     * STATUS_ERROR: 支付失败
     */
    public static final String STATUS_ERROR = "2";
    /**
     * STATUS_CANCEL: 取消支付
     */
    public static final String STATUS_CANCEL = "3";

    /**
     * channel and charge are sent alongside status as plain Strings and stay null unless the
     * caller sets them.
     */
    public String channel;
    public String charge;

}
