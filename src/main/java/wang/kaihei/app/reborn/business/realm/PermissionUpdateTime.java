package wang.kaihei.app.reborn.business.realm;

import io.realm.RealmObject;

/**
 * When (ms) the permission check last ran.
 */
public class PermissionUpdateTime extends RealmObject {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
