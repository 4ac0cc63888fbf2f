/*
 * Hall list reply holding two lists under data, shortcut and propose, which share the model type
 * KaiheiRoomFinalDataModel.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomFinalDataModel;

public class KaiheiRoomListResponseBean extends ResponseBusinessBean {
    public KaiheiRoomListTransition data;

    /**
     * A non-static inner class; an instance needs an enclosing KaiheiRoomListResponseBean.
     */
    public class KaiheiRoomListTransition extends BusinessBean {
        public List<KaiheiRoomFinalDataModel> shortcut;
        public List<KaiheiRoomFinalDataModel> propose;
    }
}
