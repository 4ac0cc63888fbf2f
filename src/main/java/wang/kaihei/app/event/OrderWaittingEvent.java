/*
 * Bundles an int status and a long order id. Both fields are public and have no setters, so they
 * can be read or written directly as well as through the getters.
 */
package wang.kaihei.app.event;

public class OrderWaittingEvent {

    public int status;
    public long orderId;

    public OrderWaittingEvent(int status, long orderId) {
        this.status = status;
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public long getOrderId() {
        return orderId;
    }

}
