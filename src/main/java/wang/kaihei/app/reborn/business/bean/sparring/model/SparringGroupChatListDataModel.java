/*
 * One room in a list of group chats; membercount and activity are Strings, so any numeric sort
 * needs parsing first.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatListDataModel extends BusinessBean {
    public Integer id;

    public String palaceid;

    public String palacetitle;

    public String avatar;

    public String description;

    public String gameid;

    public String roomid;

    public String membercount;

    public String activity;
}
