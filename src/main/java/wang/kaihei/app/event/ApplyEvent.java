package wang.kaihei.app.event;

/**
 * Click on the customer-service button of a refund: status is the customerService status
 * (1 official help, 2 waiting for the mentor).
 */
public class ApplyEvent {

    private int status;

    public ApplyEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
