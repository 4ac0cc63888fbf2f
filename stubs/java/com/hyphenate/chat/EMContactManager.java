// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMContactManager. Contacts live in
// EMLocalServer; adding one makes both users contacts of each other.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    private static String me() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    public void setContactListener(EMContactListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(EMLocalServer.get().contactsOf(me()));
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String me = me();
        EMLocalServer.get().contactsOf(me).add(username);
        EMLocalServer.get().contactsOf(username).add(me);
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = me();
        EMLocalServer.get().contactsOf(me).remove(username);
        EMLocalServer.get().contactsOf(username).remove(me);
    }
}
