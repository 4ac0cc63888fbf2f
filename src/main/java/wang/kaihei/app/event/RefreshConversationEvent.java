package wang.kaihei.app.event;

/**
 * just a notice
 */
public class RefreshConversationEvent {

    /**
     * No fields; subscribers treat any instance of this type as the same signal.
     */
    public RefreshConversationEvent() {

    }

}
