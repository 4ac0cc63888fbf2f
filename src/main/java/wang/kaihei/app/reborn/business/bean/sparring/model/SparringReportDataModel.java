/*
 * An int id and text value pair for a report entry, buildable empty or with both values through
 * its two constructors.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringReportDataModel extends BusinessBean {
    public int id;
    public String value;

    public SparringReportDataModel() {
    }

    public SparringReportDataModel(int id, String value) {

        this.id = id;
        this.value = value;
    }
}
