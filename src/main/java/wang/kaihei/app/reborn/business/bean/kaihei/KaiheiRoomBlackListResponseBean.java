/*
 * Blacklist reply; entries come back as KaiheiRoomBlackListDataModel items in data.blacklist.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.KaiheiRoomBlackListDataModel;

public class KaiheiRoomBlackListResponseBean extends ResponseBusinessBean {
    public KaiheiRoomBlackListTransition data;

    /**
     * Shares its simple name with the request bean's inner class, but it is a separate type that
     * holds a list.
     */
    public class KaiheiRoomBlackListTransition extends BusinessBean {
        public List<KaiheiRoomBlackListDataModel> blacklist;
    }

}
