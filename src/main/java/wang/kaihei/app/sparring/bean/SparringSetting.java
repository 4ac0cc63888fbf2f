/*
 * Holds a user's sparring preferences as plain serializable values: the sparring types as a list
 * of strings, the receiving flag, the available time and the price.
 */
package wang.kaihei.app.sparring.bean;

import java.io.Serializable;
import java.util.List;

public class SparringSetting implements Serializable {
    /**
     * Sparring.merge takes over a whole setting only when this list is non-null, so a setting with
     * a null list is skipped there.
     */
    List<String> sparringType;
    boolean receivingFlag;
    String sparringTime;
    String price;

    public SparringSetting() {
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * here.
     */
    public SparringSetting(List<String> sparringType, boolean receivingFlag, String sparringTime, String price) {
        this.sparringType = sparringType;
        this.receivingFlag = receivingFlag;
        this.sparringTime = sparringTime;
        this.price = price;
    }

    public List<String> getSparringType() {
        return sparringType;
    }

    public void setSparringType(List<String> sparringType) {
        this.sparringType = sparringType;
    }

    public boolean isReceivingFlag() {
        return receivingFlag;
    }

    public void setReceivingFlag(boolean receivingFlag) {
        this.receivingFlag = receivingFlag;
    }

    public String getSparringTime() {
        return sparringTime;
    }

    public void setSparringTime(String sparringTime) {
        this.sparringTime = sparringTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
