/*
 * Collects the string keys, chat type codes, reserved conversation ids and numeric message style
 * codes that other code uses for intent extras, user info fields and message attributes. Every
 * member is a public static final compile-time constant, so callers inline the values and must be
 * rebuilt when one changes.
 */
package com.hyphenate.easeui;

public class EaseConstant {

    /**
     * Same string as EXTRA_USER_ID, so both read the same entry wherever one bundle or map holds
     * them.
     */
    public static final String EM_USERINFO_ID = "userId";
    /**
     * Its value differs in spelling from EXTRA_USER_AVATOR's value, so the two keys never read
     * each other's entry.
     */
    public static final String EM_USERINFO_AVATOR = "avatar";
    /**
     * It differs from EM_USERINFO_EX_NICKNAME only by letter case, and keys match
     * case-sensitively, so the two name separate entries.
     */
    public static final String EM_USERINFO_NICKNAME = "nickName";
    public static final String EM_USERINFO_EX_NICKNAME = "nickname";
    public static final String EM_USERINFO_LEVEL = "userLevel";
    //扩展消息conversationId对应key
    public static final String EM_EX_CONVERSATION_ID = "conversationId";

    /**
     * extend field
     * 目标userId
     */
    public static final String EXTRA_USER_ID = "userId";
    /**
     * Repeats EM_USERINFO_NICKNAME's value, so a bundle written with one key can be read with the
     * other.
     */
    public static final String NICKNAME = "nickName";
    /**
     * extend field
     * 目标用户昵称
     */
    public static final String EXTRA_USER_NICKNAME = "userNickName";
    /**
     * 聊天页面标题
     */
    public static final String EXTRA_USER_CHAT_TITLE = "chatTitle";
    /**
     * extend field
     * 目标用户头像
     */
    public static final String EXTRA_USER_AVATOR = "avator";
    /**
     * 跳转进入聊天，是否是从找开黑进入
     */
    public static final String EXTRA_IS_FROM_FINDKAIHEI = "isFromFindKaihei";
    /**
     * 跳转进入聊天，是否是从其他用户主页进入
     */
    public static final String EXTRA_IS_FROM_OTHERS_HOMEPAGE = "isFromFindOthersHomePage";
    /**
     * extend field
     */
    public static final String EXTRA_IS_OPPOSITE_MENTOR = "isOppositeMentor";
    /**
     * extend field
     */
    public static final String EXTRA_IS_PEIWAN_ROOM = "isPeiwanRoom";
    public static final String EXTRA_IS_GIRLS_GROUP_ROOM = "isGirlsGroup";
    public static final String EXTRA_PEIAN_GAME_LIST = "extraPeiwanGameList";
    public static final String EXTRA_PEIAN_CONTACT_STATE = "extraPeiwanContactState";
    public static final String EXTRA_OPPOSITE_USERINFO = "extraOppositeUserInfo";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    /**
     * The chat type codes are 1, 2 and 3 and are all distinct, so they can serve together as
     * switch cases.
     */
    public static final int CHATTYPE_SINGLE = 1;

    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * Reserved conversation ids are strings, so compare them with equals. The negative ones such
     * as "-7" are text, not numbers, and compare as numbers only after parsing.
     */
    public static final String CHAT_USERID_CUSTOMER_SERVICE = "kaiheixiaomi";
    public static final String CHAT_ORDER_HELPER = "-7";//订单小助手
    public static final String CHAT_REFUND_HELPER = "-8"; //退款小助手
    public static final String CHAT_ADD_FRIEND = "-4";//加好友提醒
    public static final String CHAT_USERID_YUEDAN = "-2";//约单提醒
    public static final String CHAT_USERID_KAIHEI = "-1";//开黑消息
    public static final String CHAT_USERID_DUIYOU = "-3";//队友消息
    public static final String CHAT_USERID_INVISIBLE = "0";
    public static final String CHAT_USERID_ADMIN = "admin";
    public static final String CHAT_RECOMMEND_USER = "-6";//用户推荐
    //客服，运营小助手
    public static final String CHAT_OPERATIONS_ASSISTANT = "-5";

    public static final String EXTRA_PALANCE_ID = "palanceId";

    public static final String ORDER_ID = "orderId";

    //******bqmm消息类型
    //混合消息（贴纸与文字混合的消息）
    public static final String BQMM_MESSAGE_TYPE_MIXED = "emojitype";
    //贴纸消息
    public static final String BQMM_MESSAGE_TYPE_STICKER = "facetype";
    //赋予发送消息key
    public static final String BQMM_MESSAGE_KEY_TYPE = "txt_msgType";
    //消息内容
    public static final String BQMM_MESSAGE_KEY_CONTENT = "msg_data";

    public static final String FROME_PAGE = "fromPage";


    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_TYPE = "type";
    /**
     * Equals 1, the same number as CHATTYPE_SINGLE, so style codes and chat type codes must not be
     * mixed in one comparison.
     */
    public static final int MESSAGE_ATTR_STYLE_ORDER = 1;
    /**
     * ORDER_STYLE and GROUP_ACTIVITY both equal 1200. One switch cannot list both as cases, and a
     * value of 1200 cannot tell them apart.
     */
    public static final int MESSAGE_ATTR_STYLE_ORDER_STYLE = 1200;
    public static final int MESSAGE_ATTR_STYLE_PRAISE = 201;
    public static final int MESSAGE_ATTR_STYLE_THANKS = 202;
    public static final int MESSAGE_ATTR_STYLE_CHARM = 23;
    public static final int MESSAGE_ATTR_STYLE_FIRST_SPACHAT = 902;
    public static final int MESSAGE_ATTR_STYLE_KAIHEI = 104;
    public static final int MESSAGE_ATTR_STYLE_TIMELINE_PRAISE = 801; //动态点赞推送
    public static final int MESSAGE_ATTR_STYLE_EVALUATE = 403;
    public static final int MESSAGE_ATTR_STYLE_NEW_REDPACKET = 1001; //发红包
    public static final int MESSAGE_ATTR_STYLE_EXPIRE_REDPACKET = 1002;
    public static final int MESSAGE_ATTR_STYLE_RECEIVE_REDPACKET = 1003;
    public static final int MESSAGE_ATTR_STYLE_GROUP_ACTIVITY = 1200; //群活动提醒
    public static final int MESSAGE_ATTR_STYLE_GIRLGROUP_INVITE = 1101; //视频群审核通过（发送邀请给用户）
    public static final int MESSAGE_ATTR_STYLE_RECOMMEND_INVITE = 1102; //推荐助手邀请
    public static final int MESSAGE_ATTR_STYLE_RECEIVE_GREET_MESSAGE = 1300; //收到打招呼消息
    public static final int MESSAGE_ATTR_STYLE_GREET_STYPE = 1301; //控制打招呼消息的类型
    public static final int MESSAGE_ATTR_STYLE_VOICE_INVITE = 1400; //连麦邀请
    public static final int MESSAGE_ATTR_STYLE_VOICE = 1401; //多人语音房 给麦上用户推送
    public static final int MESSAGE_ATTR_STYLE_VOICE_ADD = 1500; //多人语音房 加入房间


}
