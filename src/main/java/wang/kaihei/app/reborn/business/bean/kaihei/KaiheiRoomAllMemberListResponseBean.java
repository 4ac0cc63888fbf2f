/*
 * Member-list reply whose members arrive as KaiheiRoomAllMemberListDataModel entries in
 * data.users.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomAllMemberListDataModel;

public class KaiheiRoomAllMemberListResponseBean extends ResponseBusinessBean {
    public KaiheiRoomAllMemberListTransition data;

    /**
     * Declared as a non-static inner class, so creating one requires an enclosing
     * KaiheiRoomAllMemberListResponseBean instance.
     */
    public class KaiheiRoomAllMemberListTransition extends BusinessBean {
        public List<KaiheiRoomAllMemberListDataModel> users;
    }

}
