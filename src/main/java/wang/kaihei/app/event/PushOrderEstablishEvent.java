package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class PushOrderEstablishEvent {

    /**
     * No payload; posting an instance is the entire signal to subscribers.
     */
    public PushOrderEstablishEvent() {

    }

}
