/*
 * Serializable int fields for a user's mentor roles and application state. The role flags are ints
 * rather than booleans, so callers compare them against numeric values.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.io.Serializable;

public class SparringAuthInfo implements Serializable{

    public int userId;
    public int isGeneral;         //是否是普通打手
    public int isMaster;           //是否是大神打手
    public int isRcreation;       //是否是娱乐打手
    public int applyFlag;        //申请状态

}
