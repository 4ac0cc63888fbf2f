/*
 * Binds the v3 room search path to SearchKaiheiRequestBean and SearchKaiheiResponseBean, sent by
 * HTTP POST.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SearchKaiheiBusinessEntity extends BusinessEntity {

    public SearchKaiheiBusinessEntity(SearchKaiheiRequestBean searchKaiheiRequestBean) {
        super("/api/v3/room/search", searchKaiheiRequestBean, SearchKaiheiResponseBean.class, HTTPType.HTTP_POST);
    }
}
