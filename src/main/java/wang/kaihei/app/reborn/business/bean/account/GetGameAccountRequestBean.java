/*
 * Request body for the game-account list, carrying only fid.
 */
package wang.kaihei.app.reborn.business.bean.account;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class GetGameAccountRequestBean extends RequestBusinessBean {

    public String fid;

}
