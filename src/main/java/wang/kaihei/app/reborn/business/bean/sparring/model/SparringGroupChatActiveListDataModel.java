/*
 * Wraps a room's activity posts; activity starts as an empty list on a new instance.
 */
package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class SparringGroupChatActiveListDataModel extends BusinessBean {
    public List<ActivityInfoDataModel> activity = new ArrayList<>();
}
