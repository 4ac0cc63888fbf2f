package wang.kaihei.app.reborn.business.realm;

import io.realm.RealmObject;

/**
 * The metadata JSON cached in Realm with the time (ms) it was stored.
 */
public class MetaDataUpdateTime extends RealmObject {

    private String json;
    private long time;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
