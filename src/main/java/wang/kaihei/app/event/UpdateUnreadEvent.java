package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class UpdateUnreadEvent {

    /**
     * Carries no fields; the event type is the whole message to subscribers.
     */
    public UpdateUnreadEvent() {

    }

}
