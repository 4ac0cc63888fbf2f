/*
 * Sends a GetSparringGameListRequestBean as a POST to /api/v8/game/gamelist, and names
 * GetSparringGameListResponseBean as the class the reply is read into.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GetSparringGameListBusinessEntity extends BusinessEntity{
    public GetSparringGameListBusinessEntity(GetSparringGameListRequestBean requestBusinessBean) {
        super("/api/v8/game/gamelist", requestBusinessBean, GetSparringGameListResponseBean.class, HTTPType.HTTP_POST);
    }
}
