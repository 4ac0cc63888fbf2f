/*
 * Binds the member-list path to KaiheiRoomAllMemberListRequestBean and
 * KaiheiRoomAllMemberListResponseBean, sent by POST with the bean's group id and paging fields.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class KaiheiRoomAllMemberListBusinessEntity extends BusinessEntity {

    public KaiheiRoomAllMemberListBusinessEntity(KaiheiRoomAllMemberListRequestBean kaiheiRoomAllMemberListRequestBean) {
        super("/api/v4/group/memberlist", kaiheiRoomAllMemberListRequestBean, KaiheiRoomAllMemberListResponseBean.class, HTTPType.HTTP_POST);
    }

}
