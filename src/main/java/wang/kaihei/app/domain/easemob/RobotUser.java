/*
 * Chat user whose name is lower-cased before the EaseUser constructor receives it.
 */
package wang.kaihei.app.domain.easemob;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
