/*
 * Wraps a mentorApplyList of SpaRecordItem entries; the list stays null until setMentorApplyList
 * is called.
 */
package wang.kaihei.app.domain;

import java.util.List;

public class SpaRecordResponse {
    private List<SpaRecordItem> mentorApplyList;

    public List<SpaRecordItem> getMentorApplyList () {
        return mentorApplyList;
    }

    public void setMentorApplyList ( List<SpaRecordItem> mentorApplyList ) {
        this.mentorApplyList = mentorApplyList;
    }
}
