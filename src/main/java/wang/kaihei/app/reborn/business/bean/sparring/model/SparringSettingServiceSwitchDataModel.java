/*
 * Holds the isReceive flag as a String, so callers compare text rather than a boolean.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringSettingServiceSwitchDataModel extends BusinessBean {

    // 是否接单
    public String isReceive;
}
