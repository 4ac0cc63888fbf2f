/*
 * Holds another user's profile; it extends UserInfoDataModel, so it inherits the basic fields and
 * isEmpty, and adds grade and level info, current game details, tags, mentor skills and
 * certification, servers, palace entries, ratings, order and contact states and photos. Most list
 * and model fields start empty rather than null, while gradeInfo, levelInfo, tagList and the plain
 * string fields stay null until set.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.PalaceInfoDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringCommentDataModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGradeModel;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringLevelModel;
import wang.kaihei.app.ui.peiwan.bean.ContactStateItem;
import wang.kaihei.app.ui.peiwan.bean.GameItemModel;

public class OtherUserInfoDataModel extends UserInfoDataModel {

    /**
     * 陪玩等级
     */
    public SparringGradeModel gradeInfo;

    /**
     * 导师等级
     */
    public SparringLevelModel levelInfo;


    /**
     * These game fields repeat those of CurrentKaiheiInfoDataModel, but are held directly on this
     * model.
     */
    public String gameId;

    public String serverId;

    public String serverName;

    public String accountName;

    public String gameLevelId;

    public String gameLevelname;

    public String playtime;

    public String gameFC;

    /**
     * Starts as an empty list, unlike the same field in CurrentKaiheiInfoDataModel.
     */
    public List<String> usualUseHerosImgs = new ArrayList<>();

    public String lastActiveTime;

    public String moreEvaluation;

    public KaiheiSettingDataModel kaiheiSetting = new KaiheiSettingDataModel();

    /**
     * Has no initializer, so it is null when no tags are set.
     */
    public List<TagModel> tagList;

    public String mentorSwitch;

    public String kaiheiNotifySwitch;

    /**
     * Static nested and Serializable, so a tag and its Alert can be created without an outer
     * instance.
     */
    public static class TagModel implements Serializable{
        public String text;
        public String bgColor;
        public String textColor;
        public Alert alert;
    }

    public static class Alert implements Serializable{
        public String title;
        public String content;
    }

    /**
     * 开黑师技能
     */
    public List<SparringServiceDataModel> mentorSkill = new ArrayList<>();

    /**
     * 开黑师信息
     */
    public SparringCertifyDataModel mentorInfo = new SparringCertifyDataModel();

    /**
     * 开黑服务的服务器列表
     */
    @Deprecated
    public List<Integer> kaiheiServer = new ArrayList<>();

    /**
     * Holds full server models, while the deprecated kaiheiServer above carries only integer IDs.
     */
    public List<GameServerDataModel> kaiheiServerInfo = new ArrayList<>();

    /**
     * 开黑服务 我的师门信息
     */
    @Deprecated
    public PalaceInfoDataModel palaceInfo = new PalaceInfoDataModel();

    /**
     * 开黑师评价
     */
    public List<SparringCommentDataModel> evaluation = new ArrayList<>();

    /**
     * 师门信息列表
     */
    public List<PalaceInfoDataModel> palaceList = new ArrayList<>();

    /**
     * 我接的单状态
     */
    public ArrayList<GameItemModel> gameList = new ArrayList<>();
    /**
     * 我的联系方式状态
     */
    public ArrayList<ContactStateItem> contactList = new ArrayList<>();

    public String fship;


    /** 用户相片列表 */
    public List<String> albumList = new ArrayList<>();

}
