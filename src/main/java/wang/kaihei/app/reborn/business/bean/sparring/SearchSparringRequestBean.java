/*
 * Search filters sent as strings, plus paging values. Both cursor and pageSize are boxed Integers,
 * so each can be null rather than zero when unset.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SearchSparringRequestBean extends RequestBusinessBean{

    public String serviceId;
    public String priceList;
    public String city;
    public String nickname;
    public Integer cursor;
    public Integer pageSize;

}
