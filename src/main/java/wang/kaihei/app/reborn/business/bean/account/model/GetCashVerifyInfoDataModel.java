/*
 * Holds the identity, contact and payout fields used to verify a cash withdrawal, all kept as
 * strings, including the certified flag.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GetCashVerifyInfoDataModel extends BusinessBean {

    /**
	 * 	如果是userid，则取后面4个数字显示
	 */
	public String  userId;
	/**
	 * 	真实姓名	
	 */
	public String  name;
	/**
	 * 	身份证号码
	 */
	public String  idCard;
	/**
	 * 	电话号码
	 */
	public String  phone;
	/**
	 * 	支付宝号	
	 */
	public String  alipay;
	/**
	 * 	提现金额	
	 */
	public String  amount;
	/**
	 * 	0:未认证，1：已认证
	 */
	public String certified;

}
