/*
 * Wraps one page of Order entries in a single list field.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the order history.
 */
public class OrderResponse implements Serializable {

    /**
     * list may be null if the page carries none.
     */
    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    public void setList(List<Order> list) {
        this.list = list;
    }
}
