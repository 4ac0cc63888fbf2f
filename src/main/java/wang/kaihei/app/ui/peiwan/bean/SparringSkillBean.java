package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * A skill a partner can offer.
 */
public class SparringSkillBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
