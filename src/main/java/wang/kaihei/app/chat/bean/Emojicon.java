package wang.kaihei.app.chat.bean;

import java.io.Serializable;

/**
 * An emoji of the chat keyboard: the text it stands for (value) and its picture.
 */
public class Emojicon implements Serializable {

    private String name;
    private String value;
    private int resourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
