/*
 * Holds mentor certification data: int flags for roles and WeChat status, string counts and
 * labels, and a list of credit tags that starts empty rather than null.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringCertifyDataModel extends BusinessBean {

    /** 是否陪玩导师	 */
    public int isMaster;
    /** 是否陪玩	 */
    public int isGeneral;
    /** 是否娱乐陪玩	 */
    public int isRecreation;
    /** 微信是否已认证	 */
    public int wxCertified;
    /** 认证类型	 */
    public String mentorTypeCertify;

    /**
     * 	认证类型名称
     */
    public String mentorTypeCertifyName;

    /** 是否能提现	 */
    public String WithdrawCeritfy;
    /** 接单数量	 */
    public String ReceiveOrder;
    /** 人气	 */
    public String mentorPopularity;
    /** 录音	 */
    public String voice;

    /**
     * 导师认证标签
     */
    public List<CreditInfo> mentorCreditInfo = new ArrayList<>();


    /**
     * As a non-static inner class, each CreditInfo needs an enclosing SparringCertifyDataModel to
     * be created.
     */
    public class CreditInfo extends BusinessBean {
        public String id;
        public String name;
    }

}
