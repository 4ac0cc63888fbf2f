// Stand-in for the LeanCloud IM servers, which can't be reached here: the conversations (members, attributes,
// message history) live in this process. A conversation id not seen before is one the app's backend made:
// the first look-up makes it, without members. A message sent to a conversation reaches, on the main thread,
// the handlers of every other member whose AVIMClient is open; a test delivers an incoming message by opening
// a second client (AVIMClient.getInstance("bob").open(...)) and sending from its conversation.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AVIMLocalServer {
    static final class Conv {
        final String id;
        String name;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Object> attributes = new HashMap<>();
        final List<AVIMMessage> messages = new ArrayList<>();

        Conv(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Conv> conversations = new LinkedHashMap<>();

    /** Forgets every conversation and client (for tests). */
    public static synchronized void reset() {
        conversations.clear();
        AVIMClient.forgetAll();
    }

    static synchronized Conv conv(String id) {
        Conv c = conversations.get(id);
        if (c == null) {
            conversations.put(id, c = new Conv(id));
        }
        return c;
    }

    static synchronized List<Conv> find(Map<String, Object> where) {
        if (where.get("objectId") != null) {
            conv(String.valueOf(where.get("objectId")));
        }
        List<Conv> found = new ArrayList<>();
        for (Conv c : conversations.values()) {
            boolean ok = true;
            for (Map.Entry<String, Object> e : where.entrySet()) {
                String k = e.getKey();
                Object v = e.getValue();
                Object have = "objectId".equals(k) ? c.id : "name".equals(k) ? c.name : "m".equals(k) ? null
                        : c.attributes.get(k.startsWith("attr.") ? k.substring(5) : k);
                ok &= "m".equals(k) ? c.members.contains(String.valueOf(v)) : v == null ? have == null : v.equals(have);
            }
            if (ok) {
                found.add(c);
            }
        }
        return found;
    }
}
