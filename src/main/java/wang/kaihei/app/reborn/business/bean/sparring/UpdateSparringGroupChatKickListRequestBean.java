/*
 * Request that changes kick state in one palace: palaceid names the palace and kicklist is a
 * string field. The helper method builds one inner transition entry pairing a user id with its
 * kick flag, and filling kicklist from such entries is left to the caller.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateSparringGroupChatKickListRequestBean extends RequestBusinessBean {

    /**
     * Values for the kick field of a transition entry: VALUE_BLACK sets it and VALUE_WHITE cancels
     * it, both as strings.
     */
    public static final String VALUE_WHITE = "0";
    public static final String VALUE_BLACK = "1";

    public String palaceid;
    public String kicklist;

    /**
     * Only creates and returns the entry; it neither stores it nor changes kicklist.
     */
    public UpdateSparringGroupChatKickListTransition getUpdateSparringGroupChatKickListTransition(String userId, String kick) {
        UpdateSparringGroupChatKickListTransition transition = new UpdateSparringGroupChatKickListTransition();
        transition.userid = userId;
        transition.kick = kick;
        return transition;
    }

    /**
     * Non-static inner class, so it needs an enclosing request instance, which the helper above
     * supplies.
     */
    public class UpdateSparringGroupChatKickListTransition extends BusinessBean {
        /**
         * 0：取消黑名单
         * 1：拉入黑名单
         */
        public String kick;
        /**
         * user id
         */
        public String userid;
    }
}
