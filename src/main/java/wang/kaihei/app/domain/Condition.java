/*
 * Serializable holder for a user's fight power, an int that defaults to 0, and a rank level
 * string, with plain accessors.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

public class Condition implements Serializable {
    private static final long serialVersionUID = -2958036747208339591L;
    private int fightPower;//用户本身战斗力
    private String fvfLevel; //用户的段位级别
    public String getFvfLevel() {
        return fvfLevel;
    }
    public void setFvfLevel(String fvfLevel) {
        this.fvfLevel = fvfLevel;
    }
    public int getFightPower() {
        return fightPower;
    }
    public void setFightPower(int fightPower) {
        this.fightPower = fightPower;
    }


}
