/*
 * Search reply with a single SearchKaiheiDataModel in data.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.SearchKaiheiDataModel;

public class SearchKaiheiResponseBean extends ResponseBusinessBean {
    public SearchKaiheiDataModel data;
}
