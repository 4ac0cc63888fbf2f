/*
 * One member of a group chat room in the full member list, combining profile fields with game
 * data: accounts, servers, labels and a suitability detail. List and object fields start as empty
 * instances, so a freshly built model holds no null there. The String fields stay null until set.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.domain.kaihei.RecommendPlayerInfo;
import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.bean.account.model.PersonalLabelDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.model.GameServerDataModel;

public class SparringGroupChatAllMemberListDataModel extends BusinessBean {
    public Integer id;

    public String userid;

    public String palaceid;

    public String nickname;

    public String avatar;

    public String sex;

    public String city;

    public String birthday;

    public String charmLevel;

    public String gameid;

    public String relation;

    public String comment;

    public String availabletime;

    /**
     * startTime and endTime are separate from availabletime; all three are Strings, so any time
     * parsing is left to the caller.
     */
    public String startTime;

    public String endTime;

    public String defaultGameAccountId;

    public String defaultGameServerId;

    public List<PersonalLabelDataModel> expertIn = new ArrayList<>();

    public List<PersonalLabelDataModel> seeking = new ArrayList<>();

    public PersonalLabelDataModel psychology = new PersonalLabelDataModel();

    public List<RecommendPlayerInfo.Account> gameAccounts = new ArrayList<>();

    public List<GameServerDataModel> kaiheiServerInfo = new ArrayList<>();

    /**
     * suitabilityDetail and psychology are built eagerly, so constructing this class also
     * constructs those types.
     */
    public RecommendPlayerInfo.SuitabilityDetail suitabilityDetail = new RecommendPlayerInfo.SuitabilityDetail();

    public String defaultGameLevel;

    public String defaultGameFC;
}
