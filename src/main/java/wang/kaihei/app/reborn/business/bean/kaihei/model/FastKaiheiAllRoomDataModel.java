/*
 * One entry of the quick room list, as read from a server reply; the sample shows roomId and
 * serverId as comma-separated id strings.
 */
package wang.kaihei.app.reborn.business.bean.kaihei.model;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class FastKaiheiAllRoomDataModel extends BusinessBean{

    /**
     * id : 4
     * roomId : 6,44,46,47,
     * level : 1;
     * serverId : 4,44,46,47,
     * createTime : 1488425996000
     * sex :  1
     */

    public String id;
    public String roomId;
    public String serverId;
    public String nickname;
    /**
     * createTime is a boxed Long, so it is null when it is not set.
     */
    public Long createTime;
    public String sex;
    public String avatar;
    public String level;
}
