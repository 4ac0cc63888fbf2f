/*
 * Holds the identity, payout and SMS fields posted by CashVerifyBusinessEntity. Every field is a
 * String left null until the caller sets it.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class CashVerifyRequestBean extends RequestBusinessBean {

    public String sex;
    public String alipayAccount;
    public String name;
    public String idCardNo;
    public String phone;
    public String smsCode;
    public String idCardPicture;

}
