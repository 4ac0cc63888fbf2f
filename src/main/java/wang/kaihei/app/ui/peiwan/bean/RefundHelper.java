/*
 * Holds one refund assistant row for display, with plain accessors. Its nested ToPage type carries
 * what a click needs, as three public fields with no accessors.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * A row of the refund assistant; expireTime in seconds, toPage the page a click opens.
 */
public class RefundHelper implements Serializable {

    /**
     * refundId is an Integer, so it may be null, and unboxing a null value throws.
     */
    private Integer refundId;
    private String title;
    private String price;
    private String avatar;
    private String nickName;
    private String refundTime;
    private String statusText;
    /**
     * expireTime is a String even though it counts seconds, so it must be parsed before any time
     * arithmetic. A null or non-numeric value fails when parsed.
     */
    private String expireTime;
    /**
     * toPage may be null when the source has no target, so click handling must check it.
     */
    private ToPage toPage;

    public Integer getRefundId() {
        return refundId;
    }

    public void setRefundId(Integer refundId) {
        this.refundId = refundId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public ToPage getToPage() {
        return toPage;
    }

    public void setToPage(ToPage toPage) {
        this.toPage = toPage;
    }

    /**
     * All three fields are public. The two ints default to 0 and pageData defaults to null when
     * absent.
     */
    public static class ToPage implements Serializable {
        public int pageNumber;
        public String pageData;
        public int actionType;
    }
}
