/*
 * One player offered for a room invite, as one row of a server reply. The type field holds
 * TYPE_FRIEND or TYPE_SAME_SERVER. The flag, detail and list fields start out with values rather
 * than null.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.domain.kaihei.RecommendPlayerInfo;
import wang.kaihei.app.reborn.business.base.BusinessBean;

public class FindKaiheiInviteListDataModel extends BusinessBean{

    /**
     * id : 5
     * userId : 4
     * sex : 1
     * level : 1;
     * goodNum : 4
     * expertIn : [0,0]
     * onlineTime : 2,3,6,44,46,47,
     * type" : 0,
     */
    public static final  String TYPE_FRIEND = "0";
    public static final  String TYPE_SAME_SERVER = "1";

    public Integer id;
    public String userId;
    public String city;
    public String sex;
    public String gameId;
    public String level;
    public String nickname;
    public String type;
    public String goodNum;
    /**
     * isAdded and isInvited do not appear in the sample reply; both start as false until they are
     * set.
     */
    public Boolean isAdded = false;
    public Boolean isInvited = false;
    /**
     * expertIn and seeking are boxed Integer arrays, for example [0,0], so their elements can be
     * null.
     */
    public Integer[] expertIn;
    /**
     * onlineTime is a comma-separated string with a trailing comma, as in the sample
     * 2,3,6,44,46,47,
     */
    public String onlineTime;
    public String avatar;
    public String psychology;
    public Integer[] seeking;
    public RecommendPlayerInfo.SuitabilityDetail suitabilityDetail = new RecommendPlayerInfo.SuitabilityDetail();
    /**
     * gameAccounts and kaiheiServerInfo start as empty ArrayLists, so callers can iterate them
     * without a null check.
     */
    public List<RecommendPlayerInfo.Account> gameAccounts = new ArrayList<>();
    public List<GameServerDataModel> kaiheiServerInfo = new ArrayList<>();

    public String gserverid;
}
