/*
 * Holds one picture as four plain strings: its id, its owner id, its address and its description.
 * None of them is checked.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * A picture of an album (or of a team), uid is its owner.
 */
public class Photo implements Serializable {

    private String id;
    private String uid;
    /**
     * The address is stored exactly as given, with no validation or encoding here.
     */
    private String url;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
