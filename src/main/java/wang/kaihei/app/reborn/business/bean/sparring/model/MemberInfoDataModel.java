/*
 * One member of a group chat room, as held in SparringGroupChatBasicInfoDataModel.memberlist;
 * palaceid ties the member to that room, and every field except id is a String.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class MemberInfoDataModel extends BusinessBean {

    public Integer id;

    // 用户ID
    public String userid;

    // 棋盘Id
    public String palaceid;

    // 魅力值
    public String charmvalue;

    // 等级名称
    public String levelname;

    // 性别
    public String sex;

    // 昵称
    public String nickname;

    // 大神认证
    public String mentorCertified;

    // 头像
    public String avatar;
}
