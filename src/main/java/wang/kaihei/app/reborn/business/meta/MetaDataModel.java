package wang.kaihei.app.reborn.business.meta;

import java.io.Serializable;
import java.util.List;

/**
 * The app's metadata from the server (also cached as JSON in Realm): games, side menu, mentor
 * kinds and list titles. JSON keys are the field names.
 */
public class MetaDataModel implements Serializable {

    public List<AllGameList> AllGameList;
    public List<SidebarButtor> SidebarButtor;
    private List<MentorType> mentorType;
    private List<MentorListTitle> mentorListTitle;

    public List<MentorType> getMentorType() {
        return mentorType;
    }

    public void setMentorType(List<MentorType> mentorType) {
        this.mentorType = mentorType;
    }

    public List<MentorListTitle> getMentorListTitle() {
        return mentorListTitle;
    }

    public void setMentorListTitle(List<MentorListTitle> mentorListTitle) {
        this.mentorListTitle = mentorListTitle;
    }
}
