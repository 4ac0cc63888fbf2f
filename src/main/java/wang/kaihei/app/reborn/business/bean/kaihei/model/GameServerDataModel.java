/*
 * One game server entry with four string fields (id, name, desc and servertype), as in the sample.
 * The empty constructor leaves all four null, and the four-argument constructor sets them in that
 * order.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class GameServerDataModel extends BusinessBean{

    /**
     * id : 3
     * name : demo
     * desc : demowarcraft
     * servertype : 0
     */
    public String id;
    public String name;
    public String desc;
    public String servertype;

    public GameServerDataModel(){};
    /**
     * The arguments are assigned in order: id, name, desc, servertype.
     */
    public GameServerDataModel(String id,String name,String desc,String servertype){
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.servertype = servertype;
    }
}
