// Stand-in for the LeanCloud IM SDK: com.avos.avoscloud.im.v2.AVIMConversationQuery. Keys: objectId, name,
// m (a member), anything else (or attr.x) an attribute; containsMembers keeps conversations holding them all.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {
    private final AVIMClient client;
    private final Map<String, Object> where = new HashMap<>();
    private final List<String> members = new ArrayList<>();

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public AVIMConversationQuery containsMembers(List<String> clientIds) {
        members.addAll(clientIds);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> result = new ArrayList<>();
        // Only conversations held in this process are searched, and a where on objectId creates
        // that conversation during the search; the SDK's query asks the LeanCloud server and
        // creates nothing.
        for (AVIMLocalServer.Conv c : AVIMLocalServer.find(where)) {
            if (c.members.containsAll(members)) {
                result.add(client.getConversation(c.id));
            }
        }
        final AVIMException e = client.open ? null : new AVIMException(-1, "client not open");
        AVOSCloud.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.done(e == null ? result : null, e);
            }
        });
    }
}
