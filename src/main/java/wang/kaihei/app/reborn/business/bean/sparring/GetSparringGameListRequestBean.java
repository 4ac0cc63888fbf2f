/*
 * Request body for the gamelist call, filtering by type and skillId strings.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class GetSparringGameListRequestBean extends RequestBusinessBean {
    public String type;
    public String skillId;
}
