/*
 * A string id and name pair, buildable empty or with both values through its two constructors.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringCertifyDataModel extends BusinessBean {
    public String id;
    public String name;

    public SparringCertifyDataModel() {
    }

    public SparringCertifyDataModel(String id, String name) {

        this.id = id;
        this.name = name;
    }
}
