package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * A skill (service) a partner can offer, as /api/v3/mentorservice/index lists it: the service id,
 * its name, its skill kind and whether the partner has it open ("1").
 */
public class SparringSkillBean implements Serializable {

    public int id;
    public String name;
    public String skillId;
    public String isOpen;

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
