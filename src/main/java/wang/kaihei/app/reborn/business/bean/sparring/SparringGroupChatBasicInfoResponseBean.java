/*
 * Reply shape for the basic-info call; the payload sits in data as a single basic-info data model.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatBasicInfoDataModel;

public class SparringGroupChatBasicInfoResponseBean extends ResponseBusinessBean {
    public SparringGroupChatBasicInfoDataModel data;
}
