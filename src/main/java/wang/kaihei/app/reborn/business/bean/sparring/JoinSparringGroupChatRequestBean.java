/*
 * Names the palace to join by its palaceid string.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class JoinSparringGroupChatRequestBean extends RequestBusinessBean{
    public String palaceid;
}
