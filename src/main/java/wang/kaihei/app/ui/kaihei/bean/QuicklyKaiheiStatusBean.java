/*
 * Holds the quick team-up state as an int, with a room id and creation time. The class ties
 * neither field to any state value, so they read null and 0 whenever the source left them unset.
 */
package wang.kaihei.app.ui.kaihei.bean;

import java.io.Serializable;

/**
 * The current user's quick team-up state and, when matching, its room.
 */
public class QuicklyKaiheiStatusBean implements Serializable {

    private int state;
    private String roomId;
    private long createTime;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
