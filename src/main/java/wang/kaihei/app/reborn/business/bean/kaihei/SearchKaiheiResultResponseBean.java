/*
 * Invite-count reply carrying one SearchKaiheiResultDataModel in data.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.SearchKaiheiResultDataModel;

public class SearchKaiheiResultResponseBean extends ResponseBusinessBean {
  public SearchKaiheiResultDataModel data;
}
