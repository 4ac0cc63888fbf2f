// Stand-in for the Hyphenate (Easemob) chat servers, which can't be reached here: one in-memory service per
// process holding each user's conversations, the groups, contacts and push settings. A message sent through
// EMChatManager is routed here to its recipients; the logged-in user's listeners hear it on the main thread.
// Tests deliver an incoming message with deliver(msg) (msg.getFrom() is the sender).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EMLocalServer {
    private static final EMLocalServer instance = new EMLocalServer();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, EMPushConfigs> pushConfigs = new HashMap<>();

    public static EMLocalServer get() {
        return instance;
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Logs out and forgets every user, message and group (for tests). */
    public synchronized void reset() {
        EMClient.getInstance().logout(false);
        conversations.clear();
        groups.clear();
        contacts.clear();
        pushConfigs.clear();
    }

    synchronized Map<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> m = conversations.get(key);
        if (m == null) {
            conversations.put(key, m = new LinkedHashMap<>());
        }
        return m;
    }

    synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> m = conversationsOf(user);
        EMConversation c = m.get(id);
        if (c == null && create && id != null) {
            m.put(id, c = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type));
        }
        return c;
    }

    synchronized boolean deleteConversation(String user, String id) {
        return conversationsOf(user).remove(id) != null;
    }

    /** Groups unknown here were made by the app's backend: the first look-up makes them, without members. */
    synchronized EMGroup group(String id, boolean create) {
        EMGroup g = groups.get(id);
        if (g == null && create && id != null) {
            groups.put(id, g = new EMGroup(id, id, "", null));
        }
        return g;
    }

    synchronized EMGroup createGroup(String name, String desc, String owner, String[] members) {
        String id = String.valueOf(System.currentTimeMillis()) + groups.size();
        EMGroup g = new EMGroup(id, name, desc, owner);
        g.add(owner);
        if (members != null) {
            for (String u : members) {
                g.add(u);
            }
        }
        groups.put(id, g);
        return g;
    }

    /** The app's backend sets up groups on the chat servers (as their REST API lets it): made with an owner. */
    public synchronized EMGroup serverGroup(String id, String name, String owner) {
        EMGroup g = groups.get(id);
        if (g == null) {
            groups.put(id, g = new EMGroup(id, name, "", owner));
            g.add(owner);
        }
        return g;
    }

    /** The app's backend adds a user to a group, or takes one out. */
    public synchronized void serverMember(String id, String user, boolean in) {
        EMGroup g = group(id, true);
        if (in) {
            g.add(user);
        } else {
            g.remove(user);
        }
    }

    /** The app's backend posts a message as one of its users (as their REST API lets it): the sender's conversation holds it too. */
    public void serverMessage(EMMessage msg) {
        msg.setStatus(EMMessage.Status.SUCCESS);
        conversation(msg.getFrom(), msg.conversationId(), EMConversation.typeOf(msg.getChatType()), true).insertMessage(msg);
        deliver(msg);
    }

    synchronized void destroyGroup(String id) {
        groups.remove(id);
    }

    synchronized List<EMGroup> groupsOf(String user) {
        List<EMGroup> l = new ArrayList<>();
        for (EMGroup g : groups.values()) {
            if (g.getMembers().contains(user)) {
                l.add(g);
            }
        }
        return l;
    }

    synchronized Set<String> contactsOf(String user) {
        Set<String> s = contacts.get(user);
        if (s == null) {
            contacts.put(user, s = Collections.synchronizedSet(new LinkedHashSet<String>()));
        }
        return s;
    }

    synchronized EMPushConfigs pushConfigsOf(String user) {
        EMPushConfigs p = pushConfigs.get(user);
        if (p == null) {
            pushConfigs.put(user, p = new EMPushConfigs());
        }
        return p;
    }

    /**
     * Routes a message from msg.getFrom(): one-to-one to msg.getTo(), group and room messages to every other
     * member. Each recipient's conversation gets an unread copy (cmd messages are not stored); if the recipient
     * is the logged-in user, the message listeners get it on the main thread.
     */
    public void deliver(EMMessage msg) {
        List<String> recipients = new ArrayList<>();
        if (msg.getChatType() == EMMessage.ChatType.Chat) {
            recipients.add(msg.getTo());
        } else {
            recipients.addAll(group(msg.getTo(), true).getMembers());
            recipients.remove(msg.getFrom());
        }
        String me = EMClient.getInstance().getCurrentUser();
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> cmds = new ArrayList<>();
        for (String r : recipients) {
            EMMessage copy = msg.receivedCopy();
            if (msg.getType() == EMMessage.Type.CMD) {
                if (r.equals(me)) {
                    cmds.add(copy);
                }
                continue;
            }
            conversation(r, copy.conversationId(), EMConversation.typeOf(copy.getChatType()), true).insertMessage(copy);
            if (r.equals(me)) {
                received.add(copy);
            }
        }
        EMClient.getInstance().chatManager().notifyReceived(received, cmds);
    }
}
