/*
 * Holds a user's basic info plus a Mentor block with level, grade and certification data; both
 * top-level fields start null.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class PeiwanUserInfoDataModel extends BusinessBean {

    public static class GradeModel  {

        public int grade;

        public String gradeName;

        public String gradeImg;
    }


    public static class LevelMoel {

        public int level;

        public String levelName;

        public String levelImg;
    }

    public static class Mentor {
        /**
         * 等级
         */
        public LevelMoel levelInfo = null;
        /**
         * 评分
         */
        public GradeModel gradeInfo = null;
        /**
         * 认证
         */
        public UserMentorInfo mentorInfo;

    }

    public UserInfoDataModel basicInfo;
    /**
     * This field shares its name with the nested type, and in an expression a bare Mentor means
     * the field, not the class.
     */
    public Mentor Mentor;
}
