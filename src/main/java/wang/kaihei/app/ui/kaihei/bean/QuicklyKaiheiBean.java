/*
 * Holds the room id and creation time returned for a quick team-up, as plain Serializable data
 * with no logic.
 */
package wang.kaihei.app.ui.kaihei.bean;

import java.io.Serializable;

/**
 * The room opened for a quick team-up; createTime in ms.
 */
public class QuicklyKaiheiBean implements Serializable {

    private String roomId;
    /**
     * A long, since millisecond times exceed the int range.
     */
    private long createTime;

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
