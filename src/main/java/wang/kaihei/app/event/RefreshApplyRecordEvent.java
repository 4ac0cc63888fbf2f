package wang.kaihei.app.event;

/**
 * Just a notice to parent view
 */
public class RefreshApplyRecordEvent {

    /**
     * No data is passed; the parent view reacts to receiving this type.
     */
    public RefreshApplyRecordEvent() {

    }

}
