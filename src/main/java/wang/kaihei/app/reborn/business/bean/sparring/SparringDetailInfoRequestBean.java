/*
 * Names the mentor to fetch by the fid string.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SparringDetailInfoRequestBean extends RequestBusinessBean{

    public String fid;
}
