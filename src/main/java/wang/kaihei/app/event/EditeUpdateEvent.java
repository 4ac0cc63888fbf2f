package wang.kaihei.app.event;

/**
 * The destination typed in SparringEditActivity for the service row at postion.
 */
public class EditeUpdateEvent {

    private String location;
    private int postion;

    public EditeUpdateEvent(String location, int postion) {
        this.location = location;
        this.postion = postion;
    }

    public String getLocation() {
        return location;
    }

    public int getPostion() {
        return postion;
    }
}
