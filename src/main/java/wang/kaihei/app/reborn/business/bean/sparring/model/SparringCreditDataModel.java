/*
 * An int id and name pair, buildable empty or through the two-argument constructor.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringCreditDataModel extends BusinessBean {
    public int id;
    public String name;

    public SparringCreditDataModel() {
    }

    public SparringCreditDataModel(int id, String name) {

        this.id = id;
        this.name = name;
    }
}
