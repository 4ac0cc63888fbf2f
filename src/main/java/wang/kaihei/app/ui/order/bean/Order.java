package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;

/**
 * An order of the order history; startTime in seconds, unitPrice per hour, duration in hours.
 */
public class Order implements Serializable {

    public int id;
    public String orderStatusName;
    public int startTime;
    public int unitPrice;
    public int duration;
    public String serviceTypeName;
}
