package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class UpdateHgtUnreadEvent {

    /**
     * Empty event; subscribers react to its type, since there is no payload.
     */
    public UpdateHgtUnreadEvent() {

    }

}
