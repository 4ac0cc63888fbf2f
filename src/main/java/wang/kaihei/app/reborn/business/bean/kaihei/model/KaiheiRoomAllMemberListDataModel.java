/*
 * One room member as returned in the full member list. The profile fields mirror the sample reply.
 * expertIn and seeking are boxed Integer arrays, and onlineTime is a comma-separated string.
 * Several fields start with set values rather than null: psychologyId, the two flags, the lists
 * and suitabilityDetail.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.domain.kaihei.RecommendPlayerInfo;
import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomAllMemberListDataModel extends BusinessBean{

    /**
     * id : 2
     * userId : 2
     * sex : 1
     * level : 1
     *  defaultionduty :  {"dutyId": 1, "dutyName": "队长"}
     * psychologyId : 3
     * gameRoomServer : {"id":1,"name":"10083 城壁之战"}
     * good : 7
     * expertIn : [3,1,4,1,0]
     * onlineTime : 5,5,4,4,6,6,
     *
     * defaultgroupRoomMember : {"userduty": 1}
     * comment : 2533
     * psychology : {"ID": 3, "Name": "中立"}
     * defaultgameLevelInfo : {"levelId":1,"levlName":"00"}

     */

    public Integer id;
    public String userId;
    public String city;
    public String sex;
    public String level;
    public String nickname;
    public String good;
    /**
     * psychologyId defaults to "-1" rather than null. The sample shows small ids such as 3, so
     * "-1" sets the default apart from them.
     */
    public String psychologyId = "-1";
    public Integer[] expertIn;
    /**
     * Comma-separated with a trailing comma, for example 5,5,4,4,6,6, as in the sample.
     */
    public String onlineTime;
    public String avatar;
    public String defaultgameLevelId;
    public String defaultgameServerId;
    public String defaultgameId;
    public String comment;
    public Integer[] seeking;
    /**
     * isAdded and isInvited are not in the sample reply; both start as false until set.
     */
    public Boolean isAdded = false;
    public Boolean isInvited = false;
    /**
     * Both lists start as empty ArrayLists, and suitabilityDetail starts as a new object, so
     * readers need no null check on a fresh instance.
     */
    public List<RecommendPlayerInfo.Account> gameAccounts = new ArrayList<>();
    public List<GameServerDataModel> kaiheiServerInfo = new ArrayList<>();
    public RecommendPlayerInfo.SuitabilityDetail suitabilityDetail = new RecommendPlayerInfo.SuitabilityDetail();
}
