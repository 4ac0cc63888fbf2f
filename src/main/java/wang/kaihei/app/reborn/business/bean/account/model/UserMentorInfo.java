/*
 * Holds a user's mentor contact and certification values, mostly as ints; some names repeat
 * SparringCertifyDataModel fields with other types, such as ReceiveOrder as int here but String
 * there, and mentorCreditInfo as a String here but a list there.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class UserMentorInfo extends BusinessBean {

    public String qq;

    public int qqSwitch;

    public int wxSwitch;

    public int mentorPopularity;

    public int WithdrawCeritfy;

    public int isLoved;

    public int lovecount;

    public String mentorTypeCertifyName;

    public int mentorTypeCertify;

    public int ReceiveOrder;

    public String voice;

    public int wxCertified;

    public String wx;

    public String mentorCreditInfo;
}
