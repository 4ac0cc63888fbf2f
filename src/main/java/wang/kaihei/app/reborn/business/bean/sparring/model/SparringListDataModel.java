/*
 * One mentor entry in a list. It reuses TagModel, LevelInfo and GradeInfo from
 * SparringGameDetailModel but has its own GameInfo.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.io.Serializable;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringListDataModel extends BusinessBean {

    public Integer id;

    public String usertype;

    public String userId;

    public String nickname;

    public String city;

    public String sex;

    public String avatar;

    public List<SparringGameDetailModel.TagModel> tagList;

    public GameInfo gameInfo;

    public SparringGameDetailModel.LevelInfo levelInfo;
    public SparringGameDetailModel.GradeInfo gradeInfo;
    public String levelName;
    public List<Integer> services;

    public String levelColor;

    public Long birthday;

    /**
     * These three counters default to 0 rather than null, while index and birthday stay null until
     * set.
     */
    public Integer mentorPopularity = 0;
    public Integer charmvalue = 0;
    public Integer mentorCertified = 0;
    public Integer index;



    /**
     * This GameInfo adds gameId, stars and unitPrice, unlike the title-based GameInfo in
     * SparringGameDetailModel.
     */
    public static class GameInfo implements Serializable {
        public float stars;
        public String desc;
        public String gameId;
        public List<String> gameImgs;
        public String unitPrice;

    }

}
