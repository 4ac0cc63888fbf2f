package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class RefreshOrderDetailEvent {

    /**
     * Empty payload; the event type alone tells subscribers what happened.
     */
    public RefreshOrderDetailEvent() {

    }

}
