package wang.kaihei.app.reborn.business.bean.redenvelopes.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

/**
 * 创建的红包信息model
 */

public class RedEnvelopesInfoDataModel extends BusinessBean {
    /**
     * Counts, amounts and times are all Strings, so numeric comparison or sums need parsing first.
     * Each is null until set.
     */
    public String count;    // 个数
    public String money;    // 总金额
    public String unicode;  // 唯一标识
    public String status;   // 状态

    public String creatorid;    // 创建人ID
    public String sex;          // 性别
    public String birthday;     // 出生日期
    public String location;     // 位置
    public String avatar;       // 头像
    public String charmLevel;   // 魅力等级
    public String nickname;     // 昵称
    /**
     * drawncount and drawnmoney are stored apart from count and money, and nothing here keeps them
     * consistent.
     */
    public String drawncount;   // 被领取个数

    public String drawnmoney;   // 被领取金额
    public String updatetime;   // 更新时间
    public String createtime;   // 创建时间
    public String description;  // 描述
}
