/*
 * One user comment on a mentor, with stars as a nullable Float. A similar shape appears as
 * ReviewModel in SparringGameDetailModel, where dateTime is a long and stars a primitive float.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringCommentDataModel extends BusinessBean{

    public Integer id;
    // 评论内容
    public String comment;
    // 评论日期
    public String dateTime;
    // 评论星级
    public Float stars;
    // 评论游戏名称
    public String gameName;
    // 评论用户头像
    public String avatar;
    // 评论用户昵称
    public String userName;
    // 评论用户性别
    public String sex;
    // 评论服务名称
    public String skillName;
    // 评论用户的用户ID
    public String userId;
}
