/*
 * Holds one yuedanId string, given to the constructor and replaceable later through setYuedanId;
 * null is not rejected.
 */
package wang.kaihei.app.event;

/**
 * just a notice
 */
public class SparringExitEvent {

    private String yuedanId;

    public String getYuedanId() {
        return yuedanId;
    }

    public void setYuedanId(String yuedanId) {
        this.yuedanId = yuedanId;
    }

    public SparringExitEvent(String yuedanId) {
        this.yuedanId = yuedanId;
    }
}
