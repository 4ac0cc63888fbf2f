/*
 * Carries one member's profile values as a serializable bean with plain getters and setters.
 * getPositionDesc is the only method that computes anything: it turns the integer position into a
 * display label. Team holds these objects both in its member list and as its creator record.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

public class Member implements Serializable {

    /**
     * A fixed serial id keeps serialized Member data readable after compatible field changes;
     * changing it makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 2340847879044197483L;
    private String id;
    private String nickName;
    private String gameName;
    private String avatar;
    private String fvfLevel;
    private String fightPower;
    private boolean pingStatus;
    private String clientType;
    /**
     * Only codes 1 to 5 have their own labels in getPositionDesc; the default 0 of a new Member
     * gets the fallback label.
     */
    private int position;

    public String getId () {
        return id;
    }


    public void setId ( String id ) {
        this.id = id;
    }


    public String getNickName () {
        return nickName;
    }


    public void setNickName ( String nickName ) {
        this.nickName = nickName;
    }


    public String getGameName () {
        return gameName;
    }


    public void setGameName ( String gameName ) {
        this.gameName = gameName;
    }


    public String getAvatar () {
        return avatar;
    }


    public void setAvatar ( String avatar ) {
        this.avatar = avatar;
    }


    public String getFvfLevel () {
        return fvfLevel;
    }


    public void setFvfLevel ( String fvfLevel ) {
        this.fvfLevel = fvfLevel;
    }


    public String getFightPower () {
        return fightPower;
    }


    public void setFightPower ( String fightPower ) {
        this.fightPower = fightPower;
    }


    public boolean isPingStatus () {
        return pingStatus;
    }


    public void setPingStatus ( boolean pingStatus ) {
        this.pingStatus = pingStatus;
    }


    public String getClientType () {
        return clientType;
    }


    public void setClientType ( String clientType ) {
        this.clientType = clientType;
    }


    public int getPosition () {
        return position;
    }


    public void setPosition ( int position ) {
        this.position = position;
    }

    /**
     * Maps the code through a switch to a fixed label. Position 3 yields the third label, while 0,
     * 6 or any negative code falls to the default label, so the result is never null.
     */
    public String getPositionDesc () {
        String pos;
        switch(getPosition ()) {
            case 1:
                pos = "上单";
                break;
            case 2:
                pos = "中单";
                break;
            case 3:
                pos = "打野";
                break;
            case 4:
                pos = "辅助";
                break;
            case 5:
                pos = "ADC";
                break;
            default:
                pos = "看情况";
                break;
        }
        return pos;
    }
}
