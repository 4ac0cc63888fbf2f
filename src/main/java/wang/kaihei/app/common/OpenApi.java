/*
 * Collects request paths as string constants, each beginning with "/" and carrying no scheme or
 * host. Prefix styles vary: "/api/vN/...", "/vN/..." and a few with no version such as
 * "/meta/data/data". Some differently named fields hold the same path, and some similar names
 * point at different versions, so check the exact value before reusing one.
 */
package wang.kaihei.app.common;

/**
 * Holds only compile-time String constants, which Java copies into each class that uses them;
 * changing a value needs those classes recompiled too.
 */
public class OpenApi {

    /**
     * 版本号
     */
    public static final String APP_VERSION = "/api/v3/index/getVersion";
    /**
     * 请求短信验证码
     */
    @Deprecated
    public static final String API_URL_SMSCODE = "/api/v52/register/requestSmsCode";


    /**
     * 修改用户信息
     */
    public static final String API_UPDATE_USER_INFO = "/api/v3/user/update";

    /**
     * 游戏列表
     */
    public static final String API_GET_GAME_LIST = "/api/v9/game/gamelist";
    /**
     * 陪玩技能列表
     */
    public static final String API_GET_SPARRING_SKILL_LIST = "/api/v3/mentorservice/index";
    /**
     * 得到陪玩详情
     */
    public static final String API_GET_SPARRING_SKILL_DETAIL = "/api/v3/mentorservice/detail";
    /**
     * 提交更改陪玩信息
     */
    public static final String API_APPLY_UPDATE_USER_INFO = "/v11/mentor/updateuserinfo";
    /**
     * 进入陪玩服务
     */
    public static final String API_GET_SPARRING_GAME_LIST = "/v11/mentor/servicelist";
    /**
     * 我的陪玩
     */
    public static final String API_APPLY_SPARRING_RECORD = "/api/v3/user/getMentorApplyLogList";
    /**
     * 设置邀战
     */
    public static final String API_EDIT_TEAM_MODE = "/api/v3/team/edit";
    /**
     * 拒绝陪玩
     */
    public static final String API_REJECT_SPA = "/sparring/reject";
    /**
     * 邀请好友开黑
     */
    public static final String API_INVITATION_FRIEND_KAIHEI = "/api/v3/team/sendInvite";
    /**
     * 模糊搜索游戏列表
     */
    public static final String API_FILTER_GAME_LIST = "/v12/game/filtergamelist";
    /**
     * 获取陪玩的信息
     */
    public static final String API_GETSPARRING_INFO = "/v12/mentor/mentorbriefinfo";
    /**
     * 获得和接管订单详情
     */
    public static final String API_YUEDAN_DETAIL = "/v12/order/detail";
    /**
     * 获取游戏服务内容
     */
    public static final String API_GAME_SERVICEINFO = "/v13/game/gameserviceinfo";
    /**
     * 接管订单
     */
    public static final String API_CONFIRM_CHOOSE = "/v13/order/confirm";
    /**
     * 拒单
     */
    public static final String API_CANCEL_ORDER = "/v13/order/cancel";
    /**
     * 我的订单
     */
    public static final String API_READ_CURRENT = "/v12/order/readcurrent";
    /**
     * 支持那些游戏可以下单
     */
    public static final String API_ORDER_GAME_LIST = "/v12/game/ordergamelist";
    /**
     * 主页中的悬赏和陪玩和接单情况
     */
    public static final String API_RECEIVE_ORDER_GIRLS = "/api/v9/mentor/receivelist";
    /**
     * 通过短信验证码重置密码
     */
    public static final String API_RESET_PASSWORD = "/api/v3/index/resetPasswdByPhoneCode";
    /**
     * 记录陪玩数量
     */
    public static final String API_PLAY_TIME = "/api/v3/user/update";
    /**
     * 加好友
     */
    public static final String API_ADD_FRIEND = "/api/v3/friend/addTeamFriend";
    /**
     * 获取用户头像
     */
    public static final String API_GET_USER_AVATARS = "/api/v3/user/getUsersAvatarUrl";
    /**
     * 列表和详情进入聊天/聊天室内
     */
    public static final String API_JOIN_CHAT_ROOM = "/api/v3/room/join";
    /**
     * 申请开黑房间
     */
    public static final String API_GET_KAIHEI_STATUS = "/api/v3/room/open";
    /**
     * 设置首页游戏和服务器
     */
    public static final String API_GET_KAIHEI_GAMEANDSERVER = "/api/v3/user/setKaiHeiGameAndServer";
    /**
     * 获取聊天室成员列表
     */
    public static final String API_GET_ROOM_MEMBERS = "/api/v3/user/getUserInfosByGroupId";
    /**
     * 同意加入开黑队伍
     */
    public static final String API_JOIN_TEAM = "/api/v3/team/join";
    /**
     * 真人竞赛列表
     */
    public static final String API_FAST_TEAM_LIST = "/api/v3/hall/hallList";
    /**
     * 踢出聊天室成员
     */
    public static final String API_KICK_ROOM_MEMBER = "/api/v3/room/kick";
    /**
     * 添加相册图片
     */
    public static final String API_ADD_ALBUM_PHOTO = "/api/v3/user/addphoto";
    /**
     * 删除相册图片
     */
    public static final String API_DEL_ALBUM_PHOTO = "/api/v3/user/deletePhoto";
    /**
     * 请求七牛token
     */
    public static final String API_QINIU_TOKEN = "/api/v3/index/getQiniuUptoken";
    /**
     * 拉黑名单的用户
     */
    public static final String API_ADD_BLACKLIST = "/api/v3/user/addBlackList";
    /**
     * 查找相册图片
     */
    public static final String API_GET_ALBUM_PHOTOS = "/api/v3/user/photos";
    /**
     * 提交修改信息（包括游戏号和下落等等）
     */
    public static final String API_PREF_SETTING = "/api/v3/user/setKaiheiInfo";
    /**
     * 解除拉黑名单
     */
    public static final String API_REMOVE_BLACKLIST = "/api/v3/user/removeBlackList";
    /**
     * 填写个人信息
     */
    public static final String API_FILL_USERINFO = "/api/v3/user/setUserStaticInfo";
    /**
     * 获取黑名单列表
     */
    public static final String API_USER_BLACKLIST = "/api/v3/user/blackList";
    /**
     * 增加游戏账号
     */
    public static final String API_BIND_GAME_ACCOUNT = "/api/v3/user/bindGameAccount";
    /**
     * 举报用户
     */
    public static final String API_REPORT_SOMEONE = "/api/v3/user/report";
    /**
     * 删除游戏账号
     */
    public static final String API_DELETE_GAME_ACCOUNT = "/api/v3/user/deleteGameAccount";
    /**
     * 查找名片数据
     */
    public static final String API_GET_NAME_CARD_DATA = "/api/v3/user/sendUserGameCard";
    /**
     * 切换游戏账号
     */
    public static final String API_CHANGE_ACCOUNT = "/api/game/changeCurrentLolAccount";
    /**
     * 提交修改密码
     */
    public static final String API_CHANGE_PASSWORD = "/api/v3/user/resetPasswdByOldPasswd";
    /**
     * 提交申请陪玩
     */
    public static final String API_APPLY_AUTHENTICATE = "/api/v3/mentor/certify";
    //用户队伍列表
    public static final String API_USER_TEAM_LIST = "/user/team/";
    /**
     * 获取陪玩信息
     */
    public static final String API_USER_INFO = "/api/v6/user/getMentorInfo";
    /**
     * 获取单个队伍
     */
    public static final String API_ONE_TEAM = "/api/v3/team/oneteam";
    /**
     * 获取队伍详情
     */
    public static final String API_GET_TEAM_DETIAL = "/api/v3/team/teamInfo";
    /**
     * 开黑进行中查询队伍详情
     */
    public static final String API_GET_TEAM_DETAIL = "/api/v3/team/oneteam";
    /**
     * 排行榜提交点赞
     */
    public static final String API_ADD_POPULAR_LIKE = "/api/v10/user/like";
    /**
     * 陪玩注册－绑定微信
     */
    public static final String API_BINDWX = "/api/v10/user/bindwx";
    /**
     * 元数据
     */
    public static final String API_METADATA_ALL = "/meta/data/data";
    /**
     * 整体陪玩认证状态（手机号，实名认证，陪玩申请)
     */
    public static final String API_AUTH_TYPE = "/api/v3/mentor/typecertify";
    /**
     * 陪玩信用认证
     */
    public static final String API_AUTH_REPUTATION = "/api/v3/mentor/creditcertify";
    /**
     * 推荐玩家列表
     */
    public static final String API_RECOMMAND_PLAYER_LIST = "/api/v3/user/recommandFriendList";
    /**
     * 获取推荐好友列表
     */
    public static final String API_INVITATION_FRIEND_LIST = "/api/v3/recommend/myFriendList";
    /**
     * 开黑邀请好友
     */
    public static final String API_KAIHEI_INVITER_LIST = "/api/v3/team/teamInviteList";
    /**
     * 快捷开黑
     */
    public static final String API_OPEN_QUICKLY_KAIHEI = "/api/v3/room/search";
    /**
     * 更新用户位置
     */
    public static final String API_UPDATE_LOCATION = "/api/v3/user/updateLocation";
    /**
     * 开黑邀请添加好友
     */
    public static final String API_RCMD_TEAM_MATE_LIST = "/api/v3/hall/friend";
    /**
     * The only path under "/api/v3/server/" here.
     */
    public static final String API_STAR_SERVER = "/api/v3/server/star";
    /**
     * 退出开黑房间
     */
    public static final String API_EXIT_KAIHEI_ROOM = "/api/v3/room/exit";
    /**
     * 进入开黑房间
     */
    public static final String API_KAIHEI_INDEX = "/api/v3/room/index";
    /**
     * 提交优选陪玩信息
     */
    public static final String API_PEIWAN_EDIT_INFO = "/api/v10/user/update";
    /**
     * 用户离开房间
     */
    public static final String API_EXIT_TEAM = "/api/v3/team/quit";
    /**
     * 是否接受开黑邀请
     */
    public static final String API_ACCEPT_KAIHEI_INVITATION = "/api/v3/team/receiveInvite";
    /**
     * 获取陪玩游戏信息
     */
    public static final String API_MENTOR_SETTING_GAME_INFO = "/v12/mentor/settinggameinfo";
    /**
     * 陪玩注册－绑定认证状态
     */
    public static final String API_MENTOR_GETWXSTATUS = "/api/v10/mentor/getwxcertifystatus";
    /**
     * 获取优选陪玩的经验记录
     */
    public static final String API_PEIWAN_EX_HISTORY = "/api/v10/mentor/exphistory";
    /**
     * 获取优选陪玩的魅力点
     */
    public static final String API_PEIWAN_MEILI_HISTORY = "/api/v10/user/charmhistory";
    /**
     * 获取优选陪玩积分记录
     */
    public static final String API_PEIWAN_JIFEN_HISTORY = "/api/v10/user/pointhistory";
    /**
     * 获取优选陪玩情况
     */
    public static final String API_PEIWAN_MY_LEVEL = "/api/v10/mentor/mylevel";
    /**
     * 陪玩注册－获取联系方式
     */
    public static final String API_GET_PEIWAN_CONTACT = "/api/v10/mentor/getcontactway";
    /**
     * 陪玩注册－提交点击状态
     */
    public static final String API_GET_PEIWAN_CONTACTSTATE = "/api/v10/mentor/getcontactwaystate";
    /**
     * Not the same endpoint as API_GETSPARRING_INFO, which points at
     * "/v12/mentor/mentorbriefinfo".
     */
    public static final String API_GET_BRIEF_MENTOR_INFO = "/api/v9/mentor/getbriefinfo";
    /**
     * 陪玩信息简介详情
     */
    public static final String API_GET_PEIWAN_USER_INFO = "/v14/user/getmentorinfo";
    /**
     * 接单详情
     */
    public static final String API_RECEIVE_ORDER_DETAIL = "/v15/order/receiveorderinfo";
    /**
     * Holds the same path as API_SPA_YUEDAN_DETAIL; API_YUEDAN_DETAIL, despite its name, points at
     * "/v12/order/detail" instead.
     */
    public static final String API_ORDER_DETAIL = "/api/v3/yuedan/detail";
    public static final String API_SPA_YUEDAN_DETAIL = "/api/v3/yuedan/detail";
    /**
     * 获取红包
     */
    public static final String API_REDENVELOPES = "/api/v6/redpackage/openRedpackage";
    /**
     * 查看自定义邀请列表
     */
    public static final String API_CUSTOMIZE_INVITATION = "/api/v6/palace/custermizeInviation";
    /**
     * 确认接单
     */
    public static final String API_SPA_CONFIRM_RECEIVE = "/v12/order/receive";
    /**
     * 群聊陪玩列表
     */
    public static final String API_GIRLS_GROUP_SPARRING_LIST = "/api/v3/chat/mentors";
    /**
     * Sibling under "/api/v3/chat/" of the "mentors" path above.
     */
    public static final String API_GIRLS_GROUP_MEMBER_LIST = "/api/v3/chat/members";
    /**
     * The "saygood" paths are split across versions: addTrends and trendsAddComment use v7, while
     * trends and thank use v5.
     */
    public static final String API_COMMONUNITY_ADDTRENDS = "/api/v7/saygood/addTrends";
    /**
     * Under "/api/v5/group/"; the group disturb path, API_GROUP_DISTURB, uses "v52" instead.
     */
    public static final String API_GROUP_SIGN = "/api/v5/group/sign";
    public static final String API_COMMONUNITY_COMMENT = "/api/v7/saygood/trendsAddComment";
    /**
     * Shares the "/api/v3/mentor/" prefix with certify and typecertify; "typelist" and
     * "typecertify" differ only after "type".
     */
    public static final String API_SPARRING_LIST = "/api/v3/mentor/typelist";
    public static final String API_COMMONUNITY_PRAISE = "/api/v5/saygood/trends";
    /**
     * Under "palace", not "group", unlike API_GROUP_DISTURB.
     */
    public static final String API_GIRLGROUP_DISTURB = "/api/v5/palace/disturb";
    public static final String API_THANKS_PRAISE = "/api/v5/saygood/thank";
    /**
     * Application submit under "/v11/mentor/", while API_APPLY_AUTHENTICATE uses
     * "/api/v3/mentor/certify".
     */
    public static final String API_SPARRING_APPLY_COMMIT = "/v11/mentor/apply";
    /**
     * Palace paths span v5 (disturb), v6 (info, invitations, InviteUser) and v8 (createedit).
     */
    public static final String API_MY_PALANCE_INFO = "/api/v6/palace/getMyPalaceInfo";
    /**
     * 获取评论列表
     */
    public static final String API_GET_EVLUATION_LIST = "/api/v3/service/reviewlist";

    /**
     * Keep the capital "I": URI paths compare case-sensitively, and the other path segments here
     * start lowercase.
     */
    public static final String API_INVITE_RECOMMEND_USER = "/api/v6/palace/InviteUser";
    /**
     * 邀请好友和发布邀战－好友列表
     */
    public static final String API_GET_FRIEND_LIST = "/api/v3/user/getFriendList";
    /**
     * 　　提交评论
     */
    public static final String API_SUBMIT_EVLUATION = "/api/v3/review/add";
    /**
     * The only v8 path here.
     */
    public static final String API_CREATE_EDIT_PALACE = "/api/v8/palace/createedit";

    /**
     * 更新个推clientId
     */
    public static final String API_UPDATE_GETUI_CLIENT_ID = "/api/v3/client/info";

    /**
     * Compare API_CHANGE_ACCOUNT, "/api/game/changeCurrentLolAccount", which has no version
     * segment.
     */
    public static final String API_SUBMIT_KAIHEI_SETTINGS = "/api/v3/user/changeCurrentLolAccountAndModeId";
    /**
     * Under "/api/v3/friend/", alongside addTeamFriend and the friend apply paths below.
     */
    public static final String API_TO_SPARRING_THUNMB_UP = "/api/v3/friend/thumbUp";
    /**
     * All paths from here to API_MENTOR_SETTING_SERVICE sit under "/v11/mentor/".
     */
    public static final String API_GET_RECOMMEND_USER_LIST = "/v11/mentor/recommenduserlist";
    public static final String API_MENTOR_SETTING_GAME_LIST = "/v11/mentor/settinggamelist";
    public static final String API_UPDATE_GAME_IMG = "/v11/mentor/updategameimg";
    /**
     * Read side of a get/set pair with API_SETTING_GREET_CONTENT; API_GET_RECOMMEND_REET uses
     * "/v14/mentor/greet" instead.
     */
    public static final String API_GET_GREET_CONTENT = "/v11/mentor/getgreet";
    public static final String API_SETTING_GREET_CONTENT = "/v11/mentor/setgreet";
    public static final String API_GET_GAME_HOMEPAGE = "/v11/mentor/gamepage";
    public static final String API_MENTOR_SETTING_SERVICE = "/v11/mentor/setservice";
    /**
     * The list and three actions (lose, receive, delete) share "/api/v3/friend/".
     */
    public static final String API_FRIEND_APPLY_LIST = "/api/v3/friend/friendAddList";
    public static final String API_FRIEND_IGNORE = "/api/v3/friend/lose";
    public static final String API_FRIEND_RECEIVE = "/api/v3/friend/receive";
    public static final String API_FRIEND_DELETE = "/api/v3/friend/delete";
    /**
     * v14 mentor list, distinct from the v11 "masterlist" path next.
     */
    public static final String API_GET_MENTOR_LIST = "/v14/mentor/mentorlist";
    /**
     * On v11 like the other "/v11/mentor/" paths above.
     */
    public static final String API_GET_INDEX_MASTER_LIST = "/v11/mentor/masterlist";
    /**
     * Both agora paths, createchannel and gettoken, are on v14.
     */
    public static final String API_AGORA_CREATE_CHANNEL = "/v14/agora/createchannel";
    public static final String API_GET_HOMEPAGE_CHATROOM = "/api/v3/user/getKaiHeiList";
    public static final String API_AGORA_TOKEN = "/v14/agora/gettoken";
    public static final String API_UPDATE_GAME_INTRO = "/v11/mentor/updategameintro";
    /**
     * List and apply for withdrawals share "/api/v3/withdraw/".
     */
    public static final String API_GET_TIXIAN_RECORD = "/api/v3/withdraw/list";
    public static final String API_SUBMIT_TIXIAN_APPLY = "/api/v3/withdraw/apply";
    public static final String API_MENTOR_ORDER_HELPER = "/v12/mentor/orderhelper";
    /**
     * Most paths from here to API_REFUND_OFFICIALHELP are under "/v13/refund/", as is
     * API_SUBMIT_REFUND; API_GET_REFUND_DETAIL points at "/api/v3/refund/detail", a different
     * path.
     */
    public static final String API_REFUND_DETAIL = "/v13/refund/detail";
    public static final String API_REFUND_LIST = "/v13/refund/refundlist";
    public static final String API_REFUND_PAGE = "/v13/refund/page";
    /**
     * Under "/v12/mentor/" though it sits among refund paths.
     */
    public static final String API_MENTOR_SETSUBSERVICE = "/v12/mentor/setsubservice";
    public static final String API_REFUND_AGREE = "/v13/refund/agree";
    public static final String API_REFUND_REFUSE = "/v13/refund/refuse";
    public static final String API_REFUND_CANCEL = "/v13/refund/cancel";
    public static final String API_REFUND_OFFICIALHELP = "/v13/refund/officialhelp";
    /**
     * Reports go through "/api/v3/report/create" here and "/api/v3/user/report" for
     * API_REPORT_SOMEONE.
     */
    public static final String API_REPORT_SPARRING = "/api/v3/report/create";
    public static final String API_CREDIT_EXPLAIN = "/v13/credit/explain";
    /**
     * Same value as API_MENTOR_SETTING_GAME_INFO; changing one leaves the other as it is.
     */
    public static final String API_MENTOR_SETTING_GAMEINFO = "/v12/mentor/settinggameinfo";
    public static final String API_GET_APPLY_GAME_LIST = "/v11/mentor/applygamelist";
    /**
     * Under "/v11/game/", while its neighbours are under "/v11/mentor/".
     */
    public static final String API_GET_APPLY_SAMPLE_GAME_LIST = "/v11/game/standard";
    public static final String API_GET_APPLY_MENTOR_AUTH = "/v11/mentor/applyinfo";
    public static final String API_GET_APPLY_MENTOR_TYPE = "/v11/mentor/mentortype";
    public static final String API_SUBMIT_REFUND = "/v13/refund/apply";
    /**
     * Third "/api/v3/mentorservice/" path, beside index and detail.
     */
    public static final String API_GET_SPARRING_SKILL_SETTING = "/api/v3/mentorservice/setting";
    public static final String API_TREASURE_PARTICIPANT = "/api/v7/treasure/participant";
    /**
     * v7 "tosingle"; API_CREATE_SIGNLE_SPA uses the v9 path.
     */
    public static final String API_SUBMIT_TO_SINGLE_ORDER = "/api/v7/order/tosingle";
    /**
     * Under "/api/v3/chat/", the same prefix as the chat mentors and members paths.
     */
    public static final String API_USER_TOCHAT = "/api/v3/chat/createUserRoom";
    /**
     * API_ORDER_LIST, API_CREATE_SPA and API_CREATE_SIGNLE_SPA share "/api/v9/order/", while
     * API_CANCEL_SAP between them is on v3.
     */
    public static final String API_ORDER_LIST = "/api/v9/order/list";
    /**
     * Compare API_CANCEL_ORDER on "/v13/order/cancel".
     */
    public static final String API_CANCEL_SAP = "/api/v3/order/cancel";
    public static final String API_CREATE_SPA = "/api/v9/order/create";
    public static final String API_CREATE_SIGNLE_SPA = "/api/v9/order/tosingle";
    /**
     * Same action name as API_CREATE_ORDER, which uses "/api/v9/order/confirmpay".
     */
    public static final String API_CONFIRM_PAY = "/v12/order/confirmpay";
    public static final String API_GET_REFUND_DETAIL = "/api/v3/refund/detail";
    /**
     * No version segment, like API_CLOSE_TEAM and API_CHANGE_ACCOUNT.
     */
    public static final String API_EVALUATE_ORDER = "/api/sparring/evaluate";
    /**
     * One of the few paths with neither "/api/" nor a version, like API_METADATA_ALL and
     * API_USER_TEAM_LIST.
     */
    public static final String API_USER_LEVEL_PAGE = "/page/levels";
    public static final String API_CLOSE_TEAM = "/api/team/closeFriendTeam";
    public static final String API_CREATE_ORDER = "/api/v9/order/confirmpay";
    /**
     * Team leave paths: "quit" for API_EXIT_TEAM, "forcequit" here.
     */
    public static final String API_KICKOUT_TEAM = "/api/v3/team/forcequit";
    public static final String API_GET_CUSTOMIZE_INVITATION = "/api/v6/palace/getInviation";
    /**
     * Shares "/api/v3/user/" with the bind and delete game account paths.
     */
    public static final String API_GAME_ACCOUNT = "/api/v3/user/getGameAccountList";
    /**
     * The only v4 path here.
     */
    public static final String API_USER_TOKEN = "/api/v4/singlelogin/upgrade";
    public static final String API_GET_RECOMMEND_REET = "/v14/mentor/greet";
    /**
     * The only v15 path besides API_RECEIVE_ORDER_DETAIL.
     */
    public static final String API_USER_SEARCH = "/v15/user/search";
    /**
     * Not the same as API_RECOMMAND_PLAYER_LIST, "/api/v3/user/recommandFriendList".
     */
    public static final String API_ACCURATE_FRIEND_LIST = "/api/v3/user/recommendFriend";
    /**
     * Evaluation paths differ by area: this one under friend, API_EVALUATE_ORDER under
     * "/api/sparring/", and review/add for API_SUBMIT_EVLUATION.
     */
    public static final String API_COMMENT = "/api/v3/friend/evaluate";
    /**
     * Charge creation, state and status checks (createcharge, getstate, checkstatus) all sit under
     * "/api/v3/order/".
     */
    public static final String API_CREATE_CHARGE = "/api/v3/order/createcharge";
    /**
     * v9 variant; API_READ_CURRENT uses "/v12/order/readcurrent".
     */
    public static final String API_CURRENT_ORDER = "/api/v9/order/readcurrent";
    public static final String API_GET_PAY_STATUS = "/api/v3/order/getstate";
    /**
     * The v52 segment also appears in API_GROUP_DISTURB and the deprecated API_URL_SMSCODE.
     */
    public static final String API_GET_UNDISTURBS = "/api/v52/undisturb/getUndisturbStatus";
    public static final String API_GROUP_DISTURB = "/api/v52/group/disturb";
    /**
     * Join and leave pair under "/api/v3/hall/", where API_FAST_TEAM_LIST's hallList also lives.
     */
    public static final String API_JOIN_HALL = "/api/v3/hall/joinHall";
    public static final String API_OUT_HALL = "/api/v3/hall/outHall";
    /**
     * v13 create; API_CREATE_SPA points at "/api/v9/order/create".
     */
    public static final String API_ORDER_CREATE = "/v13/order/create";
    /**
     * Same "/api/v10/user/" prefix as API_PEIWAN_EDIT_INFO.
     */
    public static final String API_PEIWAN_GET_MYINFO = "/api/v10/user/getmyInfo";
    public static final String API_QUERY_CHARGE_STATUS = "/api/v3/order/checkstatus";
    /**
     * v10 variant of API_SUBMIT_EVLUATION, which uses "/api/v3/review/add".
     */
    public static final String API_SUBMIT_EVLUATION_V10 = "/api/v10/review/add";
}
