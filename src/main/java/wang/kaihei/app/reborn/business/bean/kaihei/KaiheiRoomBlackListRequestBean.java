/*
 * Blacklist request holding a group id, blacklist text, an action code, a String cursor and a page
 * size; the nested transition pairs a user id with a black value.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class KaiheiRoomBlackListRequestBean extends RequestBusinessBean {

    public String groupid;
    public String blacklist;
    public String action;
    /**
     * Unlike the other paging beans here, this cursor is a String rather than an Integer.
     */
    public String cursor;
    public Integer pageSize;

    /**
     * Action codes are the texts "0" and "1", not numbers.
     */
    public final static String ACTION_READ = "0";
    public final static String ACTION_UPDATE = "1";

    public class KaiheiRoomBlackListTransition extends BusinessBean{
        public String userid;
        public String black;
    }

    /**
     * The transition is a non-static inner class, so it is built through this request instance;
     * the request's own fields are left unchanged.
     */
    public KaiheiRoomBlackListTransition getKaiheiRoomBlackListTransition(String userId, String black) {
        KaiheiRoomBlackListTransition kaiheiRoomBlackListTransition = new KaiheiRoomBlackListTransition();
        kaiheiRoomBlackListTransition.userid = userId;
        kaiheiRoomBlackListTransition.black = black;
        return kaiheiRoomBlackListTransition;
    }

}
