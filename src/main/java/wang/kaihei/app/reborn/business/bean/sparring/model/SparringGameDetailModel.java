/*
 * Response for a mentor's game detail page: the offered services, the reviews received and the
 * mentor's profile. The nested static classes are Serializable, so each can go through Java
 * serialization on its own. TagModel, LevelInfo and GradeInfo are also reused by
 * SparringListDataModel.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.io.Serializable;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGameDetailModel extends BusinessBean {


    /**
     * None of the top-level fields is preinitialised, so services, reviews and userInfo are null
     * until filled.
     */
    public List<ServicesModel> services;
    
    public List<ReviewModel> reviews;
    
    public UserInfo userInfo;

    /**
     * dateTime is a long here, unlike the String in SparringCommentDataModel, and sex is an int
     * rather than a String.
     */
    public static class ReviewModel implements Serializable {
        // 评论内容
        public String comment;

        // 评论用户头像
        public String avatar;

        // 评论日期
        public long dateTime;

        // 评论用户昵称
        public String userName;

        // 评论用户的用户ID
        public String userId;

        public String skillName;
        // 评论游戏名称
        public String gameName;

        // 评论星级
        public float stars;

        // id
        public String id;

        // 性别
        public int sex;
    }


    /**
     * One bookable service; unitPrice and unit are Strings, and star is a primitive float that
     * defaults to 0.
     */
    public static class ServicesModel implements Serializable {

        public String title;

        public List<TagModel> tagList;

        public String icon;
        public String serviceId;

        public String unitPrice;
        public float star;
        public String unit;
    }


    /**
     * Groups the mentor's display data; gameInfo, levelInfo and gradeInfo are separate nested
     * objects that may each be null.
     */
    public static class UserInfo implements Serializable {

        public String avatar;
        public String nickName;
        public GameInfo gameInfo;
        public LevelInfo levelInfo;
        public GradeInfo gradeInfo;
        public List<TagModel> tagList;
    }

    public static class GradeInfo implements Serializable {
        public String gradeName;
        public String gradeColor;
    }
    public static class LevelInfo implements Serializable {
        // 等级名称
        public String levelName;
        // 等级颜色
        public String levelColor;
    }
    public static class GameInfo implements Serializable {

        // 带练内容
        public String title;
        // 带练描述
        public String desc;
        // 游戏图片
        public List<String> gameImgs;
    }

    public static class TagModel implements Serializable {

        // 标签描边颜色
        public String bgColor;
        // 标签文字颜色
        public String textColor;
        // 标签图标的url
        public String icon;
        // 标签文字
        public String text;
    }

}
