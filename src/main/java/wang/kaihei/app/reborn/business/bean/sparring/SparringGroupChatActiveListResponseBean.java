/*
 * Reply shape for the activity-list call; the whole payload sits in data as a single activity-list
 * data model.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatActiveListDataModel;

public class SparringGroupChatActiveListResponseBean extends ResponseBusinessBean {
    public SparringGroupChatActiveListDataModel data;
}
