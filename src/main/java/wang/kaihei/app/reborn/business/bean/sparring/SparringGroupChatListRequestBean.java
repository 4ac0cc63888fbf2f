/*
 * Paging fields for the palace list; unlike the other palace requests here, it carries no
 * palaceid.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringGroupChatListRequestBean extends RequestBusinessBean {
    /**
     * 游标， 页面的开始些是0
     */
    public Integer cursor;
    /**
     * 每页条目数
     */
    public Integer pageSize;
}
