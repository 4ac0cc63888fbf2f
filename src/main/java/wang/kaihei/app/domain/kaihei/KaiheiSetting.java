/*
 * Serializable bean of one user's team-up preferences; each accessor stores or returns its field
 * as given, and the two position lists are handed out by reference, not copied.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * A user's team-up settings: positions played (expertIn) and wanted (seeking), attitude, game mode
 * and comment.
 */
public class KaiheiSetting implements Serializable {

    private int modeId;
    private String startTime;
    private String desc;
    /**
     * Null until set, so readers must check it before iterating.
     */
    private List<Integer> expertIn;
    /**
     * Same form as expertIn: a list of Integer position codes, null until set.
     */
    private List<Integer> seeking;
    /**
     * Named psychology here, while RecommendPlayerInfo and RecommendTeammateInfo call the same
     * kind of value psychologyId.
     */
    private int psychology;
    private String comment;

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Integer> getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(List<Integer> expertIn) {
        this.expertIn = expertIn;
    }

    public List<Integer> getSeeking() {
        return seeking;
    }

    public void setSeeking(List<Integer> seeking) {
        this.seeking = seeking;
    }

    public int getPsychology() {
        return psychology;
    }

    public void setPsychology(int psychology) {
        this.psychology = psychology;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
