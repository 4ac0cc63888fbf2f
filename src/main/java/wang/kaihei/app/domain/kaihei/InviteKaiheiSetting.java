/*
 * Serializable bean whose accessors store each setting as given; nothing parses or checks the
 * values.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;

/**
 * The team-up settings carried by an invitation: start time, game mode and description.
 */
public class InviteKaiheiSetting implements Serializable {

    /**
     * Held as text, so no time format is enforced here.
     */
    private String startTime;
    /**
     * A primitive int, so an unset mode reads as 0.
     */
    private int modeId;
    private String desc;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
