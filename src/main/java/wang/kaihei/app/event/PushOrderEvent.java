package wang.kaihei.app.event;

/**
 * just a notice
 */
public class PushOrderEvent {

    /**
     * Carries nothing; subscribers distinguish it from other events by type only.
     */
    public PushOrderEvent() {

    }

}
