/*
 * Requests the game server list; no input is needed, so the constructor takes no arguments and
 * posts a new base RequestBusinessBean.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class GameServerListBusinessEntity extends BusinessEntity
{

    public GameServerListBusinessEntity()
    {
        super("/api/v52/metadata/getlolservers", new RequestBusinessBean(), GameServerListResponseBean.class, HTTPType.HTTP_POST);
    }
}
