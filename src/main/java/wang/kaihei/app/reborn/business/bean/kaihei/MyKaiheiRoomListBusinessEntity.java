/*
 * Binds the my-group-list path to MyKaiheiRoomListRequestBean and MyKaiheiRoomListResponseBean,
 * sent by POST with paging as the only input.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class MyKaiheiRoomListBusinessEntity extends BusinessEntity {

    public MyKaiheiRoomListBusinessEntity(MyKaiheiRoomListRequestBean myKaiheiRoomListRequestBean) {
        super("/api/v4/group/mygrouplist", myKaiheiRoomListRequestBean, MyKaiheiRoomListResponseBean.class, HTTPType.HTTP_POST);
    }

}
