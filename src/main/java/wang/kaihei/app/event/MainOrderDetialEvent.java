package wang.kaihei.app.event;

/**
 * Asks the main screen to open the detail of the order orderId.
 */
public class MainOrderDetialEvent {

    private String orderId;

    public MainOrderDetialEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
