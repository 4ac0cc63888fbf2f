/*
 * Binds the v5 invite-count path to SearchKaiheiResultRequestBean and
 * SearchKaiheiResultResponseBean, sent by HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SearchKaiheiResultBusinessEntity extends BusinessEntity {

  public SearchKaiheiResultBusinessEntity(SearchKaiheiResultRequestBean searchKaiheiResultRequestBean) {
    super("/api/v5/rapidGangup/getinvitecount", searchKaiheiResultRequestBean, SearchKaiheiResultResponseBean.class, HTTPType.HTTP_POST);
  }
}
