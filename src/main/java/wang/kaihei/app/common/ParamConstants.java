/*
 * Shared key strings, grouped by use: conversation attributes, user and order parameters, and
 * invitation fields. The string values, not the field names, are what must match between the code
 * that stores a value and the code that reads it.
 */
package wang.kaihei.app.common;

public class ParamConstants {
    /**
     * Prefixed with the package name, as is INTENT_CHAT_TO_USER; the other keys are short bare
     * words.
     */
    public static final String CONVERSATION_ID = "wang.kaihei.app.chat_conversation_id";
    public static final String CONVER_SATION_NAME = "name";
    public static final String ATTR_CONVER_STATION_TYPE = "converSationType";
    public static final String TEAM_ATTR_CONVERSATION_TITLE = "converSationTitle";
    public static final String TEAM_ATTR_CONVERSATION_EXT = "converSationExt";
    public static final String TEAM_ATTR_CONVERSATION_IMG = "converSationImg";
    /**
     * Master and guest keys differ only by a leading "m" or "g", so "mConverSationTitle" and
     * "gConverSationTitle" are the two sides of one title.
     */
    public static final String PRIVATE_ATTR_MASTER_TITLE = "mConverSationTitle";
    public static final String PRIVATE_ATTR_GUEST_TITLE = "gConverSationTitle";
    public static final String PRIVATE_ATTR_MASTER_IMG = "mConverSationImg";
    public static final String PRIVATE_ATTR_GUSET_IMG = "gConverSationImg";
    public static final String PRIVATE_ATTR_MASTER_USERID = "mUserId";
    public static final String PRIVATE_ATTR_GUEST_USERID = "gUserId";

    public static final String INTENT_CHAT_TO_USER = "wang.kaihei.app.chat_to_user";

    public static final String SPA_FAKE_INVITE_COUNT = "spa_fake_invite_count";

    public static final String PARAM_USER_OBJECT = "userObject";
    public static final String PARAM_ORDER_USER = "orderUser";
    public static final String PARAM_ORDER_ID = "orderId";
    public static final String PARAM_ORDER_DETAIL = "orderDetail";
    /**
     * The value is "mentorId", not a word matching the field name.
     */
    public static final String PARAM_SPARRING_ID = "mentorId";

    /**
     * Five keys sharing the "spa_invitation_" prefix.
     */
    public static final String SPA_INVITATION_ID = "spa_invitation_id";
    public static final String SPA_INVITATION_PRICE = "spa_invitation_price";
    public static final String SPA_INVITATION_DATE = "spa_invitation_date";
    public static final String SPA_INVITATION_ROUND = "spa_invitation_round";
    public static final String SPA_INVITATION_SERVER = "spa_invitation_server";

    public static final String SPA_ORDER_ID = "spa_order_id";
    public static final String SPA_SEARCH_GIRL = "spa_search_girl";

}
