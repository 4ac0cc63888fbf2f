/*
 * One blocked member of a group chat room, with profile fields and a relation string.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatBlackListDataModel extends BusinessBean{

    /**
     * Role codes are held as Strings, so comparisons must use equals rather than ==.
     */
    public static final String ROLE_OWNER = "0";
    public static final String ROLE_MANAGER = "1";
    public static final String ROLE_MEMBER = "2";
    public Integer id;

    // 用户ID
    public String userid;

    // 棋盘ID
    public String palaceid;

    // 性别
    public String sex;

    public String relation;

    // 昵称
    public String nickname;

    // 头像
    public String avatar;

    // 生日
    public String birthday;

    public String location;

    // 魅力值
    public String charmLevel;
}
