/*
 * Request body for the v10 mentor list. The lat and lng fields are Strings, cursor and pageSize
 * are boxed Integers that can be null, and filter and sort travel as plain strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringByUserTypeRequestBean extends RequestBusinessBean{

    public String usertype;
    public String lat;
    public String lng;
    public Integer cursor;
    public Integer pageSize;
    public String filter;
    public String sort;

}
