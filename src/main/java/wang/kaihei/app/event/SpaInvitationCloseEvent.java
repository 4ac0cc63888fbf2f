package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class SpaInvitationCloseEvent {

    /**
     * No fields; every instance posted means the same thing to subscribers.
     */
    public SpaInvitationCloseEvent() {

    }

}
