/*
 * Describes one red envelope receiver: the receiver's id, profile fields, amount and time, plus
 * the envelope's unicode. Every field is a String, so any numeric or date use of money or
 * updatetime needs parsing by the caller.
 */
package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

/**
 * 红包用户信息
 */

public class RedEnvelopesReceiverDataModel extends BusinessBean {

    public String receiverUserId;   // 领取人ID
    public String sex;              // 性别
    public String birthday;         // 出生日期
    public String location;         // 位置
    public String avatar;           // 头像

    public String charmLevel;       // 魅力等级
    public String nickname;         // 昵称
    public String money;            // 领取金额
    public String updatetime;         // 领取时间

    public String unicode; // 红包唯一标识
}
