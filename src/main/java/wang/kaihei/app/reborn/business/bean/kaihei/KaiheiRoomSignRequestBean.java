/*
 * Sign request whose only field is groupId, camel-cased, unlike the groupid fields elsewhere.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class KaiheiRoomSignRequestBean extends RequestBusinessBean {

    public String groupId;

}
