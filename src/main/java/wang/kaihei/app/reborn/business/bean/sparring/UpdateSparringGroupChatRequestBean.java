/*
 * Request fields for creating or editing a group chat room, with action set to ACTION_CREATE or
 * ACTION_UPDATE.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateSparringGroupChatRequestBean extends RequestBusinessBean {
    public static final String ACTION_CREATE = "0";
    public static final String ACTION_UPDATE = "1";

    /**
     * gameid starts as "1" unless the caller overwrites it.
     */
    public String gameid = "1";
    public String palaceid;
    public String palacetitle;
    public String avatar;
    public String description;
    public String action;
}
