/*
 * Holds the key strings under which screens store local preference values, grouped by feature:
 * permissions and first launch, play-page filters, accept-order state, cached metadata and user
 * data, click flags, last reported location, notification switches, group do-not-disturb status,
 * the sparring application form and the game-mode choice. Only the string values reach storage, so
 * a constant can be renamed freely, but changing a value leaves earlier saved data under the old
 * key.
 */
package wang.kaihei.app.common;

/**
 * 保持本地存储的关键字
 */
@Deprecated
public class SharePrefConstants {

    public static final String PREF_ACCEPT_PERMISSION = "PREF_ACCEPT_PERMISSION";
    /**
     * Values do not follow one style: some are lowercase, some repeat the constant's own name and
     * some are camel case. Read each value rather than deriving it from the constant name.
     */
    public static final String FIRST_INSTALL = "first_install";
    /*************约玩页面*******************/
    /**
     * 存储用户选择的游戏模式等筛选条件id
     */
    public static final String INDEX_SELECT_SPARRING_GAME_ID = "INDEX_SELECT_SPARRING_GAME_ID";
    /**
     * Sparring and master selections are kept under separate keys, so saving one never overwrites
     * the other.
     */
    public static final String INDEX_SELECT_MASTER_GAME_ID = "INDEX_SELECT_MASTER_GAME_ID";
    public static final String INDEX_SELECT_SPARRING_SORT_TYPE = "INDEX_SELECT_SPARRING_SORT_TYPE";
    public static final String INDEX_SELECT_MASTER_SORT_TYPE = "INDEX_SELECT_MASTER_SORT_TYPE";

    public static final String PREF_ACCEPT_CURRENT_ORDER_ID = "PREF_ACCEPT_CURRENT_ORDER_ID";//女神出去陪玩状态
    public static final String PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN = "PREF_ACCEPT_ORDER_GIRL_NUMBER_MAIN";//是否有女神点赞的次数消息
    public static final String PREF_ACCEPT_ORDER_GIRL_NUMBER = "PREF_ACCEPT_ORDER_GIRL_NUMBER";
    public static final String PREF_ACCEPT_ORDER_GIRL_SEND_OEDER = "PREF_ACCEPT_ORDER_GIRL_SEND_OEDER";

    /***
     * 本地保存的元数据版本
     */
    public static final String SAVED_META_DATA_VERSION = "storedMetaDataVersion";
    /**
     * 本地保存的用户信息json对象
     */
    public static final String SAVED_USER_INFO = "SAVED_USER_INFO";
    /**
     * 本地保存的游戏账号信息
     */
    public static final String SAVED_GAME_ACCOUNTS = "saved_game_accounts";

    /***
     * 本地保存的推荐好友列表
     */
    public static final String SAVED_RECOMMEND_FRIEND_LIST = "SAVED_RECOMMEND_FRIEND_LIST";

    public static final String HAS_KAIHEI_TIME_CLICKED = "HAS_KAIHEI_TIME_CLICKED";

    public static final String HAS_SPARRING_AUTH_CLICKED = "HAS_SPARRING_AUTH_CLICKED";

    public static final String HAS_HOME_HGT_CLICKED = "HAS_HOME_HGT_CLICKED";

    public static final String HAS_SETTING_GREET_CONTENT = "HAS_SETTING_GREET_CONTENT";

    public static final String PLAY_TIME_ID = "play_time_id";
    public static final String PLAY_TIME_DATA = "play_time_data";

    /**
     * Longitude and latitude are two separate keys, so a reader must take both to rebuild one
     * point.
     */
    public static final String LATEST_LOCATION_LONGITUDE = "LATEST_LOCATION_LONGITUDE"; //上次上报地理位置进的经度
    public static final String LATEST_LOCATION_LATITUDE =  "LATEST_LOCATION_LATITUDE"; //上次上报的地理位置纬度

    // 关闭/开启消息提醒切换操作相关key
    public static final String KEY_NOTIFICATION_ACCEPT = "KEY_NOTIFICATION_ACCEPT";
    public static final String KEY_NOTIFICATION_SOUND = "KEY_NOTIFICATION_SOUND";
    public static final String KEY_NOTIFICATION_VIBRATION = "KEY_NOTIFICATION_VIBRATION";

    /**
     * UserDataHelper.updateDisturbGroups writes the server's data string here after a successful
     * request; a failed request leaves the earlier value.
     */
    public static final String SHARED_KEY_DISTURB_GROUPS = "SHARED_KEY_DISTURB_GROUPS";

    /**
     * Each application form field has its own key, so a field can be written or read without the
     * others.
     */
    public static final String SPARRING_APPLY_GAME_NAME = "SPARRING_APPLY_GAME_NAME"; //约战申请游戏名称
    public static final String SPARRING_APPLY_GAME_ID = "SPARRING_APPLY_GAME_ID"; //约战申请游戏的id
    public static final String SPARRING_APPLY_MENTOR_TYPE_ID = "SPARRING_APPLY_MENTOR_TYPE_ID"; //约战申请指导类型id
    public static final String SPARRING_APPLY_GAME_INTRO = "SPARRING_APPLY_GAME_INTRO"; //约战申请游戏介绍
    public static final String SPARRING_APPLY_GAME_PHOTOS = "SPARRING_APPLY_GAME_PHOTOS"; //约战申请游戏图片
    public static final String SPARRING_APPLY_AUTH_PIC_URL = "SPARRING_APPLY_AUTH_PIC_URL"; //约战申请认证图片地址
    public static final String SPARRING_APPLY_FILL_INFO_PHONE = "SPARRING_APPLY_FILL_INFO_PHONE"; //约战申请填写信息手机号
    public static final String SPARRING_APPLY_FILL_INFO_WEIXIN = "SPARRING_APPLY_FILL_INFO_WEIXIN"; //约战申请填写信息微信号
    public static final String SPARRING_APPLY_FILL_INFO_QQ = "SPARRING_APPLY_FILL_INFO_QQ"; //约战申请填写信息QQ号
    public static final String SPARRING_APPLY_FILL_INFO_CODE = "SPARRING_APPLY_FILL_INFO_CODE"; //约战申请填写信息邀请码

    //首次插入单聊的userid
    public static final String FIRST_SINGLE_CHAT_USERIDS = "FIRST_SINGLE_CHAT_USERIDS";

    //约玩些界面推荐陪玩界面陪玩数据
    public static final String SAVED_PEIWAN_LIST = "SAVED_PEIWAN_LIST";

    /**
     * Id and name are stored apart, so writing only one leaves the pair out of step.
     */
    public static final String KEY_GAME_MODEL_ID = "KEY_GAME_MODEL_ID";
    public static final String KEY_GAME_MODEL_NAME = "KEY_GAME_MODEL_NAME";

    public static final String FIND_KAIHEI_BEIN_GROUP_IDS = "FIND_KAIHEI_BEIN_GROUP_IDS";

}
