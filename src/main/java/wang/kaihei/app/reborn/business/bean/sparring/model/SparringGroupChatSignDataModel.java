/*
 * Sign-in result with point and activity totals and increments, held as nullable Integers.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatSignDataModel extends BusinessBean{

    public Integer pointTotal;
    public Integer pointPlus;
    public Integer activityTotal;
    public Integer activityPlus;
}
