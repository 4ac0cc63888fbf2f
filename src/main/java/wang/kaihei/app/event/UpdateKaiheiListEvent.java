package wang.kaihei.app.event;

/**
 * just a notice, not send data
 */
public class UpdateKaiheiListEvent {

    /**
     * No data is sent; subscribers react only to the event type.
     */
    public UpdateKaiheiListEvent() {

    }

}
