/*
 * Request that changes blacklist state in one palace: palaceid names the palace and blacklist is a
 * string field. The helper method builds one inner transition entry pairing a user id with its
 * black flag, and filling blacklist from such entries is left to the caller.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateSparringGroupChatBlackListRequestBean extends RequestBusinessBean {

    /**
     * Values for the black field of a transition entry: VALUE_BLACK adds the user and VALUE_WHITE
     * removes them.
     */
    public static final String VALUE_WHITE = "0";
    public static final String VALUE_BLACK = "1";

    public String palaceid;
    public String blacklist;

    /**
     * Only creates and returns the entry; it neither stores it nor changes blacklist.
     */
    public UpdateSparringGroupChatBlackListTransition getUpdateSparringGroupChatBlackListTransition(String userId, String black) {
        UpdateSparringGroupChatBlackListTransition transition = new UpdateSparringGroupChatBlackListTransition();
        transition.userid = userId;
        transition.black = black;
        return transition;
    }

    /**
     * Non-static inner class, so it needs an enclosing request instance, which the helper above
     * supplies.
     */
    public class UpdateSparringGroupChatBlackListTransition extends BusinessBean {
        /**
         * 0：取消黑名单
         * 1：成为黑名单
         */
        public String black;
        public String userid;
    }
}
