package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class MyKaiheiRoomDataModel extends BusinessBean {

    /**
     * id : 11
     * availabletime : 3
     * gameid : 1
     * serverid : 1
     * groupid : 45bde6a651c04b90962c7232a5f6484c
     * name : xin fang jian test
     * description : cecdwedwedqed
     * mentality : 1
     * membercount : 3
     */

    public Integer id;
    public String availabletime;
    public String gameid;
    public String serverid;
    public String groupid;
    public String name;
    public String description;
    /**
     * This defaults to "-1" for unset. membercount is a String here but an Integer in
     * KaiheiRoomDataModel, so parse it before arithmetic.
     */
    public String mentality = "-1";
    public String avatar;
    public String membercount;
    public String roomid;

}
