/*
 * Request for the latest activity of one palace; palaceid is its only field.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringGroupChatLatestActiveRequestBean extends RequestBusinessBean {
    public String palaceid;
}
