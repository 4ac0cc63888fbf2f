/*
 * Sends a SearchSparringRequestBean as a POST to /api/v8/mentor/search, and names
 * SearchSparringResponseBean as the reply class.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.net.BusinessEntity;
import wang.kaihei.app.reborn.net.HTTPType;

public class SearchSparringBusinessEntity extends BusinessEntity {
    public SearchSparringBusinessEntity(SearchSparringRequestBean businessBean) {
        super("/api/v8/mentor/search", businessBean, SearchSparringResponseBean.class, HTTPType.HTTP_POST);
    }
}
