/*
 * Names the palace to quit by its palaceid string.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class ExitSparringGroupChatRequestBean extends RequestBusinessBean{
    public String palaceid;
}
