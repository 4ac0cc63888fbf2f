/*
 * Serializable group switch setting: a Nodisturb string plus group, room and user ids.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

public class GroupSwitchInfo implements Serializable{
//群开关配置
    public String Nodisturb;
    public String groupid;
    public String roomid;
    public String userid;
}
