package wang.kaihei.app.event;

/**
 * Shows (View.VISIBLE) or hides (View.GONE) the new-team mark of the main screen.
 */
public class NewKaiheiNotifyEvent {

    private int visibility;

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
