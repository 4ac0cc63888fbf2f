/*
 * Request body for /api/v9/order/tosingle. Every field is a String, including duration, startTime
 * and totalPrice, so callers format numbers and times themselves.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class CreateSparringOrderRequestBean extends RequestBusinessBean{
    public String userId;
    public String duration;
    public String channel;
    public String startTime;
    public String totalPrice;
    public String gameId;
    public String serviceType;
}
