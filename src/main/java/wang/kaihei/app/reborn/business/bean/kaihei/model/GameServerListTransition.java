/*
 * Groups game servers under one region: name is the region label, and list holds that region's
 * GameServerDataModel entries. list is null until it is assigned.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GameServerListTransition extends BusinessBean{
    public String name; //服务器区名称

    /**
     * id : 4
     * name : 祁连郡
     * desc : 73
     * servertype : 1
     */

    public List<GameServerDataModel> list;
}
