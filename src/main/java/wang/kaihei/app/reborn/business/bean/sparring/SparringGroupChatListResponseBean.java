/*
 * Reply shape for the palace list; data is the list of palace models itself, with no wrapper
 * object around it.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.List;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatListDataModel;

public class SparringGroupChatListResponseBean extends ResponseBusinessBean {
    public List<SparringGroupChatListDataModel> data;
}
