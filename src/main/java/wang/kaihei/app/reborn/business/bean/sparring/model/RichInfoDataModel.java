/*
 * One entry of a room's rich list, as held in SparringGroupChatHomeDataModel and
 * SparringGroupChatRichListDataModel; totalMoney and charmLevel are Strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class RichInfoDataModel extends BusinessBean {

    public Integer id;

    // 总金额
    public String totalMoney;

    // 等级
    public String charmLevel;

    // 头像
    public String avatar;

    // 生日
    public String birthday;

    // 昵称
    public String nickname;

    // 性别
    public String sex;

    // 用户 Id
    public String userId;

    public String location;
}
