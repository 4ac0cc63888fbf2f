/*
 * Holds only the id of the created order, behind a getter and setter.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * The order just created.
 */
public class OrderInfo implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
