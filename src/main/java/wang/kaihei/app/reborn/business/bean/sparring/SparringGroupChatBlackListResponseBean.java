/*
 * Reply shape for the blacklist call: data is an inner wrapper whose blacklist field holds one
 * data model per listed entry, read as data.blacklist.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatBlackListDataModel;

public class SparringGroupChatBlackListResponseBean extends ResponseBusinessBean {

    public SparringGroupChatBlackListTransition data;

    /**
     * Non-static inner class, so building one needs an enclosing
     * SparringGroupChatBlackListResponseBean instance.
     */
    public class SparringGroupChatBlackListTransition extends BusinessBean {
        public List<SparringGroupChatBlackListDataModel> blacklist;
    }
}
