/*
 * Carries a single hasLocation flag that the constructor sets, that isHasLocation reads and that
 * setHasLocation changes.
 */
package wang.kaihei.app.event;

public class LocationEvent {

    private boolean hasLocation;

    public LocationEvent(boolean hasLocation){

        this.hasLocation = hasLocation;
    }

    public boolean isHasLocation() {
        return hasLocation;
    }

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }
}
