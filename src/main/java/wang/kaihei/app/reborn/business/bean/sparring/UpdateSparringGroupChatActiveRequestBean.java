/*
 * Request that creates or edits one palace activity: action picks the mode, palaceid names the
 * palace, and time, body and picturelist carry the content as strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateSparringGroupChatActiveRequestBean extends RequestBusinessBean {

    /**
     * Values for action, held as strings; with ACTION_UPDATE, threadid picks the activity being
     * edited.
     */
    public static final String ACTION_CREATE = "0";
    public static final String ACTION_UPDATE = "1";

    /**
     * 0：新建
     * 1：编辑
     */
    public String action;
    public String palaceid;
    /**
     * 编辑时候传入
     */
    public String threadid;
    /**
     * 活动结束时间
     */
    public String time;
    /**
     * 活动内容
     */
    public String body;
    /**
     * 图片
     */
    public String picturelist;
}
