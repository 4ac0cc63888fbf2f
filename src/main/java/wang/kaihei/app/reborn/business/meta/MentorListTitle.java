package wang.kaihei.app.reborn.business.meta;

import java.io.Serializable;

/**
 * Title of a tab of the mentor list.
 */
public class MentorListTitle implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
