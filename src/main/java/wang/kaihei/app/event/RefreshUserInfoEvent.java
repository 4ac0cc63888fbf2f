/*
 * The profile is set only in the constructor and has no setter; a null passed in stays null.
 */
package wang.kaihei.app.event;

import wang.kaihei.app.domain.UserInfo;

/**
 * The current user's profile changed.
 */
public class RefreshUserInfoEvent {

    private UserInfo userInfo;

    public RefreshUserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
