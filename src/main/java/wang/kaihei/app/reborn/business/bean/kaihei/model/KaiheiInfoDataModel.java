/*
 * Room info from the server. availabletime packs days and hour ranges into one string.
 * partenertype is a boxed Integer array whose values the notes tie to session, round and time
 * modes.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiInfoDataModel  extends BusinessBean{

    /**
     * description : sdsfdfsf
     * availabletime : 1-2,3,6,22:00-27:00
     * partenertype : [4,0,2,1,3,0]
     * "partenertype":[0,1,0,1]
     * 1:按场次
     2:按局数
     3:按时间
     */
    public String description;
    public String availabletime;
    public Integer[] partenertype;
}
