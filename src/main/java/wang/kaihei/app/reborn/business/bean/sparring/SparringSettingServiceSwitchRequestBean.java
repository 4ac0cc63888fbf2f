/*
 * Request that sets whether orders are taken, sent as the string field ReceiveOrder.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringSettingServiceSwitchRequestBean extends RequestBusinessBean {
    /**
     * Values for ReceiveOrder; they are strings, so assign these constants rather than ints.
     */
    public static final String SWITCH_VALUE_ON = "1";
    public static final String SWITCH_VALUE_OFF = "0";

    /**
     * 接单开关
     * 0：设置为不接单
     * 1：设置为接单
     */
    public String ReceiveOrder;
}
