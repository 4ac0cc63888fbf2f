package wang.kaihei.app.event;

/**
 * Just a notice
 */
public class RefreshOrderEvent {

    /**
     * No arguments or state; every posted instance carries the same meaning.
     */
    public RefreshOrderEvent() {

    }

}
