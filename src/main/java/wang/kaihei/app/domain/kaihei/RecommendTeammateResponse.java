/*
 * Wraps the list of recommended strangers; it is null until set, and its getter returns the same
 * list, so changes through it affect this response.
 */
package wang.kaihei.app.domain.kaihei;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended strangers of the team-up page.
 */
public class RecommendTeammateResponse implements Serializable {

    private List<RecommendTeammateInfo> strangeList;

    public List<RecommendTeammateInfo> getStrangeList() {
        return strangeList;
    }

    public void setStrangeList(List<RecommendTeammateInfo> strangeList) {
        this.strangeList = strangeList;
    }
}
