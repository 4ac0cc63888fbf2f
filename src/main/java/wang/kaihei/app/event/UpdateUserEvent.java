package wang.kaihei.app.event;

/**
 * just a notice
 */
public class UpdateUserEvent {

    /**
     * No payload; any instance posted carries the same meaning as any other.
     */
    public UpdateUserEvent() {

    }

}
