package wang.kaihei.app.reborn.business.bean.redenvelopes;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class CreateRedEnvelopesSuccessRequestBean extends RequestBusinessBean {
    /**
     *  unicode	生成红包唯一key值
     status	状态；status 0为开始支付, 1 支付成功，2支付失败, 3支付取消
     charge	红包 charge
     channel	支付渠道 1；微信支付 2支付宝支付
     */
    public static final String STATUS_START = "0";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_ERROR = "2";
    public static final String STATUS_CANCEL = "3";

    public String unicode;
    public String status;
    public String charge;
    public String channel;
}
