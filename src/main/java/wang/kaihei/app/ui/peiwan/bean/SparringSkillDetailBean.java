/*
 * Holds one skill setting of a partner, behind plain getters and setters with no checks or derived
 * values.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;

/**
 * A partner's settings of one skill: level, price per hour, hours offered and whether it is open.
 */
public class SparringSkillDetailBean implements Serializable {

    private int serviceId;
    /**
     * gameLevel is an Integer, so it can be null when no level is set, and unboxing it then
     * throws.
     */
    private Integer gameLevel;
    /**
     * unitPrice is an int, so it holds whole price units per hour.
     */
    private int unitPrice;
    /**
     * The start and end hours are Strings as received, with no parsing or ordering check here.
     */
    private String startTime;
    private String endTime;
    /**
     * isOpen is an int, unlike SparringSkillBean's String isOpen, so each type is tested against a
     * different form of the same flag.
     */
    private int isOpen;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(Integer gameLevel) {
        this.gameLevel = gameLevel;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
