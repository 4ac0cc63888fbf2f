/*
 * Carries sparring settings: the chosen SparringType entries, a receiving flag, and time and price
 * kept as unparsed strings. It implements Serializable, so Java serialization of an instance
 * succeeds only if the SparringType elements are serializable too.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

public class SparringSetting implements Serializable{

    List<SparringType> sparringType;
    boolean receivingFlag;
    String sparringTime;
    String price;

    /**
     * Leaves the list, time and price null and the flag false until the setters run.
     */
    public SparringSetting(){

    }

    public SparringSetting(List<SparringType> sparringType, boolean receivingFlag, String sparringTime, String price) {
        this.sparringType = sparringType;
        this.receivingFlag = receivingFlag;
        this.sparringTime = sparringTime;
        this.price = price;
    }

    public List<SparringType> getSparringType() {
        return sparringType;
    }

    public void setSparringType(List<SparringType> sparringType) {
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
