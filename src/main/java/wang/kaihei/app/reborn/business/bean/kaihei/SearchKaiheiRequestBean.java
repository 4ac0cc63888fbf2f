/*
 * Search request carrying only a game id.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class SearchKaiheiRequestBean extends RequestBusinessBean {
    public String gameId;
}
