package wang.kaihei.app.event;

/**
 * just a notice
 */
public class LoginSuccEvent {

    /**
     * No fields to read; subscribers only need to know it was posted.
     */
    public LoginSuccEvent() {

    }

}
