/*
 * Request body for the createcharge call, holding the orderId and channel strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class CreateOrderChargeRequestBean extends RequestBusinessBean{
    public String orderId;
    public String channel;
}
