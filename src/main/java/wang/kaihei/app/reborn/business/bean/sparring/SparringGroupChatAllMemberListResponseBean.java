/*
 * Reply shape for the member-list call: data is an inner wrapper whose memberlist field holds one
 * data model per member entry, so readers go through data.memberlist.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringGroupChatAllMemberListDataModel;

public class SparringGroupChatAllMemberListResponseBean extends ResponseBusinessBean {

    public SparringGroupChatAllMemberListTransition data;

    /**
     * Non-static inner class, so building one outside a response instance needs an enclosing
     * SparringGroupChatAllMemberListResponseBean.
     */
    public class SparringGroupChatAllMemberListTransition extends BusinessBean {
        public List<SparringGroupChatAllMemberListDataModel> memberlist;
    }
}
