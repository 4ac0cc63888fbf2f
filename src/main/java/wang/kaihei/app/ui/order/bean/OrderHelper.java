/*
 * Holds the data for one row of the order assistant list, with plain getters and setters and no
 * logic. The type field decides which group of fields matters: tag, tagColor and newEmpty for tag
 * rows, and the order fields for notice rows.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;

/**
 * A row of the order assistant: an order notice (icon, title, status and its colour, time, price,
 * place), or a tag row (type 0) such as the "new orders" divider (newEmpty).
 */
public class OrderHelper implements Serializable {

    /**
     * index is an Integer rather than an int, so it can be null when no index was given. Unboxing
     * it into an int would then throw.
     */
    private Integer index;
    private String orderId;
    private String icon;
    private String title;
    /**
     * status and its colour are both kept as strings, ready for display.
     */
    private String status;
    private String statusColor;
    /**
     * time and price are Strings, already formatted for display rather than numbers to compute
     * with.
     */
    private String time;
    private String price;
    private String location;
    /**
     * type is an int that defaults to 0, so a row whose type was never set counts as a tag row.
     */
    private int type;
    private String tag;
    /**
     * tagColor is an int, while statusColor is a String, so the two colours are stored in
     * different forms.
     */
    private int tagColor;
    private int top;
    /**
     * newEmpty defaults to false, so only rows explicitly flagged act as the divider.
     */
    private boolean newEmpty;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public boolean isNewEmpty() {
        return newEmpty;
    }

    public void setNewEmpty(boolean newEmpty) {
        this.newEmpty = newEmpty;
    }
}
