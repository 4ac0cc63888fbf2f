/*
 * Invite-list reply; users sit in data.userlist, not in a field named users as in the all-rooms
 * and member-list replies.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.FindKaiheiInviteListDataModel;

public class FindKaiheiInviteListResponseBean extends ResponseBusinessBean {
  public FindKaiheiInviteListTransition data;

  /**
   * A non-static inner class, so it exists only with an enclosing FindKaiheiInviteListResponseBean
   * instance.
   */
  public class FindKaiheiInviteListTransition extends BusinessBean {
    public List<FindKaiheiInviteListDataModel> userlist;
  }
}
