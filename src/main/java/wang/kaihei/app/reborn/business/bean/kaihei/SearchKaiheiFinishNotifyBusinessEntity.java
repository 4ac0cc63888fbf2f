/*
 * Binds the v5 notify path to SearchKaiheiFinishNotifyRequestBean and posts it, declaring only the
 * generic ResponseBusinessBean as the reply, with no typed payload.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SearchKaiheiFinishNotifyBusinessEntity extends BusinessEntity {

  public SearchKaiheiFinishNotifyBusinessEntity(SearchKaiheiFinishNotifyRequestBean searchKaiheiFinishNotifyRequestBean) {
    super("/api/v5/rapidGangup/notify", searchKaiheiFinishNotifyRequestBean, ResponseBusinessBean.class, HTTPType.HTTP_POST);
  }
}
