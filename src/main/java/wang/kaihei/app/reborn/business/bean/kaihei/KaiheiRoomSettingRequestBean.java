/*
 * Group setting request with a group id, a nodisturb flag and an action code, all Strings.
 */
package wang.kaihei.app.reborn.business.bean.kaihei;

import wang.kaihei.app.reborn.business.base.RequestBusinessBean;

public class KaiheiRoomSettingRequestBean extends RequestBusinessBean {
    public String groupid;
    public String nodisturb;
    public String action;

    /**
     * DISTURB and ACTION_READ are both "0", and NO_DISTURB and ACTION_UPDATE are both "1", so only
     * the constant's name shows which field it belongs to.
     */
    public final static String DISTURB = "0";
    public final static String NO_DISTURB = "1";
    public final static String ACTION_READ = "0";
    public final static String ACTION_UPDATE = "1";

}
