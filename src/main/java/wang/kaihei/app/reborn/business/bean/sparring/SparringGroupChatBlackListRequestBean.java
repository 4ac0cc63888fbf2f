/*
 * Request fields for the paged blacklist of one palace, which is named by palaceid.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringGroupChatBlackListRequestBean extends RequestBusinessBean {
    public String palaceid;
    /**
     * 游标， 页面的开始些是0
     */
    public Integer cursor;
    /**
     * 每页条目数
     */
    public Integer pageSize;
}
