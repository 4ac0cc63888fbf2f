/*
 * Serializable holder pairing a contact type with a state and cost.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * 联系方式的状态
 */
public class ContactStateItem  implements Serializable {
    public String type;
    public int state;
    public int cost;

}
