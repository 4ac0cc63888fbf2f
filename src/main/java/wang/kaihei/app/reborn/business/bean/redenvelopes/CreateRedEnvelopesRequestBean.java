package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class CreateRedEnvelopesRequestBean extends RequestBusinessBean {
    /**
     * placeKey	生成红包的标志 [长链接+赠送的物品]形成的唯一一个key值（服务器主动下发）
     type	红包类型 1：表示打赏红包，2、现金值类型红包
     targetType	目标用户类型
     1：个人红包，2：群红包
     channel	支付渠道
     1:微信支付
     2:支付宝支付
     password	支付密码
     count标明群友多少人
     catalog	打赏类型 1：礼物 2道具
     description	红包描述 list
     amount	红包金额
     channel	支付渠道
     1:微信支付
     2:支付宝支付
     needpassword	是否需要支付密码
     */
    public String placeKey;
    public String type;
    public String targetType;
    public String channel;
    public String password;
    public String count;
    public String catalog;
    public String description;
    public String amount;
    /**
     * needpassword is sent as "0" unless set. Every other field, amount and count included, is a
     * String that stays null until filled.
     */
    public String needpassword = "0";
}
