/*
 * Sign request; its key is spelled palaceId, unlike the palaceid of the other requests.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringGroupChatSignRequestBean extends RequestBusinessBean {
    public String palaceId;
}
