/*
 * Binds the v5 invite-list path to FindKaiheiInviteListRequestBean and
 * FindKaiheiInviteListResponseBean, posted by HTTP POST; callers fill the request bean before
 * constructing this.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class FindKaiheiInviteListBusinessEntity extends BusinessEntity {

  public FindKaiheiInviteListBusinessEntity(FindKaiheiInviteListRequestBean findKaiheiInviteListRequestBean) {
    super("/api/v5/rapidGangup/getinvitelist", findKaiheiInviteListRequestBean, FindKaiheiInviteListResponseBean.class, HTTPType.HTTP_POST);
  }
}
