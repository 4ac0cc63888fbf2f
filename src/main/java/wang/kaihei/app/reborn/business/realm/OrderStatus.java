/*
 * Realm model of one waiting order keyed by orderId; the state fields are plain ints and longs, so
 * unset values read as 0.
 */
package wang.kaihei.app.reborn.business.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A waiting order kept in Realm: orderExpireTime in seconds, orderStatus 1 while valid,
 * orderCurrent 1 for the order the main screen follows.
 */
public class OrderStatus extends RealmObject {

    /**
     * The primary key makes orderId unique in the table, so saving a second order with the same id
     * must update the existing row instead of adding one.
     */
    @PrimaryKey
    private long orderId;
    private long orderExpireTime;
    private int orderStatus;
    private int orderCurrent;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderExpireTime() {
        return orderExpireTime;
    }

    public void setOrderExpireTime(long orderExpireTime) {
        this.orderExpireTime = orderExpireTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderCurrent() {
        return orderCurrent;
    }

    public void setOrderCurrent(int orderCurrent) {
        this.orderCurrent = orderCurrent;
    }
}
