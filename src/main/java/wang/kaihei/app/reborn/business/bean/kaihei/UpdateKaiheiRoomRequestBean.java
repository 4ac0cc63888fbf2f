/*
 * Request body for the room call. The action field takes one of the three string codes below
 * (create, update or read), and the other public fields carry the room's attributes.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateKaiheiRoomRequestBean extends RequestBusinessBean {

    /**
     * The codes are Strings, so compare them with equals rather than ==.
     */
    public static final String ACTION_CREATE = "0";
    public static final String ACTION_UPDATE = "1";
    public static final String ACTION_READ = "2";


    public String action;
    public String grouptitle;
    public String gameid;
    public String gserverid;
    public String availabletime;
    public String mentality;
    public String discription;
    public String groupid;
    public String avatar;
}
