/*
 * Holds one application record as plain values. The time is text and the outcome is a raw int
 * code, with nothing parsed or validated.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * One application to become a mentor; status 0/1 under review, 2 approved, 3 rejected (reason in
 * failResult).
 */
public class SpaRecordItem implements Serializable {

    /**
     * Text as received, not parsed into a date.
     */
    private String applyTime;
    private String qq;
    private String imgUrl;
    /**
     * A raw int: codes outside the documented ones are not rejected, and the field is 0 until set.
     */
    private int status;
    private String failResult;

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailResult() {
        return failResult;
    }

    public void setFailResult(String failResult) {
        this.failResult = failResult;
    }
}
