/*
 * Holds one refund as parsed data behind plain accessors, with no logic or checks. Its mentor is
 * stored as an OrderDetail.OrderUser.
 */
package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A refund: status 0 under review, 1 refunded, 2 refused; amount in yuan.
 */
public class RefundDetail implements Serializable {

    /**
     * status is a plain int, and no check limits it to the three documented values.
     */
    private int status;
    private String refundNo;
    private int serviceType;
    /**
     * applyTime is kept as a String for display, unlike OrderDetail's long millisecond startTime.
     */
    private String applyTime;
    private String reason;
    /**
     * The amount is a String, so arithmetic on it needs parsing first, and a null or non-numeric
     * value fails at that point.
     */
    private String amount;
    private String comment;
    /**
     * images is a list of strings and may be null when the refund has none.
     */
    private List<String> images;
    /**
     * mentorInfo reuses the order's user type, so it carries the same fields, such as nickname,
     * avatar and stars.
     */
    private OrderDetail.OrderUser mentorInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public OrderDetail.OrderUser getMentorInfo() {
        return mentorInfo;
    }

    public void setMentorInfo(OrderDetail.OrderUser mentorInfo) {
        this.mentorInfo = mentorInfo;
    }
}
