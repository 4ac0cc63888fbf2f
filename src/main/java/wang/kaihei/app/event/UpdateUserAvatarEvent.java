package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class UpdateUserAvatarEvent {

    /**
     * No data fields; subscribers react only to the type of this event.
     */
    public UpdateUserAvatarEvent() {

    }

}
