/*
 * An int id and name pair for a service type, buildable empty or with both values.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringServiceType extends BusinessBean {
    public int id;
    public String name;

    public SparringServiceType() {
    }

    public SparringServiceType(int id, String name) {

        this.id = id;
        this.name = name;
    }
}
