/*
 * Identifies the activity to delete by two strings, palaceid and threadid.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class DeleteSparringGroupChatActiveRequestBean extends RequestBusinessBean{

    public String palaceid;
    public String threadid;
}
