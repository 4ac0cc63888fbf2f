package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class UpdateMineUnreadEvent {

    /**
     * No payload; every posted instance means the same thing to subscribers.
     */
    public UpdateMineUnreadEvent() {

    }

}
