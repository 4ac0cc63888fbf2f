/*
 * Reply shape for the setting call; the payload sits in data as a single setting data model.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringSettingServiceSwitchDataModel;

public class SparringSettingServiceSwitchResponseBean extends ResponseBusinessBean {
    public SparringSettingServiceSwitchDataModel data;
}
