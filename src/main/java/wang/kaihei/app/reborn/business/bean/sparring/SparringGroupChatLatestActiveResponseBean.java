/*
 * Reply shape for the latest-activity call; data holds one activity info model, not a list.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.ActivityInfoDataModel;

public class SparringGroupChatLatestActiveResponseBean extends ResponseBusinessBean {

    public ActivityInfoDataModel data;
}
