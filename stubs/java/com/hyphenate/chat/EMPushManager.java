// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMPushManager. Settings live in EMLocalServer.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMPushManager {
    private volatile EMPushConfigs fetched;

    private EMPushConfigs server() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return EMLocalServer.get().pushConfigsOf(me);
    }

    void clear() {
        fetched = null;
    }

    /** The settings last fetched from the server, null before. */
    public EMPushConfigs getPushConfigs() {
        return fetched;
    }

    public EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        // Hands back this stub's live settings object, so later updates show through it; the SDK's
        // fetch returns a snapshot.
        return fetched = server();
    }

    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        EMPushConfigs p = server();
        synchronized (p) {
            p.noPushGroups.removeAll(groupIds);
            if (noPush) {
                p.noPushGroups.addAll(groupIds);
            }
        }
    }

    public void enableOfflinePush() throws HyphenateException {
        server().noDisturbOn = false;
    }

    public void disableOfflinePush(int startHour, int endHour) throws HyphenateException {
        EMPushConfigs p = server();
        p.noDisturbOn = true;
        p.noDisturbStartHour = startHour;
        p.noDisturbEndHour = endHour;
    }
}
