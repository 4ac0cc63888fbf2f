/*
 * Form fields sent when a mentor changes a service setting; every value, including price and
 * isOpen, is a String.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class UpdateSparringServiceSettingRequestBean extends RequestBusinessBean {

    public String price;
    public String skillId;
    public String remark;
    public String gameidList;
    public String serverTime;
    public String isOpen;

}
