/*
 * Request body for getLabel, whose catalog is sent as a String such as "3".
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class PersonalLabelListRequestBean extends RequestBusinessBean {

    /**
     * catalog : 3
     */

    public String catalog;


}
