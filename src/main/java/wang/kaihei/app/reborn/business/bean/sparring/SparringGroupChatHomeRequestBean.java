/*
 * Request for one palace's homepage; palaceid is its only field.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringGroupChatHomeRequestBean extends RequestBusinessBean {
    public String palaceid;
}
