package wang.kaihei.app.event;

/**
 * just a notice
 */
public class RefreshUserOrderEvent {

    /**
     * No payload; subscribers react to the type, never to any contents.
     */
    public RefreshUserOrderEvent() {

    }

}
