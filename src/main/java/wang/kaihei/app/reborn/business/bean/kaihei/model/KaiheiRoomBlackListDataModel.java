/*
 * One room blacklist entry. black holds VALUE_BLACK ("1") to put the user on the blacklist or
 * VALUE_WHITE ("0") to lift the block, as its note says.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class KaiheiRoomBlackListDataModel extends BusinessBean{
    public static final String VALUE_WHITE = "0";
    public static final String VALUE_BLACK = "1";
    /**
     * userid : 4
     * black : 1
     */

    public String userid;
    public String avatar;
    public String nickname;
    public String black; //是否拉入黑名單 = 1 拉入黑名單, = 0 解除黑名單
}
