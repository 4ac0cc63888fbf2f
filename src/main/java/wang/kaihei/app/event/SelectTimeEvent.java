package wang.kaihei.app.event;

/**
 * The start time ("15", "30" or a formatted date) and duration picked in TimePickerActivity.
 */
public class SelectTimeEvent {

    private String startTime;
    private String duration;

    public SelectTimeEvent(String startTime, String duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }
}
