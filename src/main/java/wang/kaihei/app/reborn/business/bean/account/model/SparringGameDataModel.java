/*
 * Holds one game with its offered services, each carrying an ID, name, integer price and unit.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGameDataModel extends BusinessBean {

    public static class ServiceModel {
        /**
         * serviceId : 1
         * name : 王者荣耀
         * price : 60
         * unit : 1
         */
        public int serviceId;
        public String name;
        public int price;
        public int unit;
    }

    /**
     * gameId : 1
     * name : 王者荣耀
     * services : [{"serviceId":1,"name":"王者荣耀","price":60}]
     */
    public int gameId;
    public String name;
    /**
     * Has no initializer, so it is null until set; gameId and the service ints default to 0.
     */
    public List<ServiceModel> services;
}
