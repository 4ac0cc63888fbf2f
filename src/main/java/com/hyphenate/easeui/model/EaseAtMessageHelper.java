/*
 * Keeps one shared set of group ids that have a message mentioning the current user: parseMessages
 * adds to it and removeAtMeGroup takes one out. getAtMeGroups hands out a copy, so callers can
 * iterate it without holding the lock. The set ignores duplicates, so many mentions in one group
 * count once.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers the groups that have a message mentioning the signed-in user ("@"), until the group
 * chat is opened.
 */
public class EaseAtMessageHelper {
    private static EaseAtMessageHelper instance;
    private final Set<String> atMeGroups = new HashSet<>();

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public synchronized Set<String> getAtMeGroups() {
        return new HashSet<>(atMeGroups);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }

    public boolean isAtMeMsg(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        try {
            // The attribute may be a list of mentioned user ids; a match with the signed-in user
            // returns true.
            JSONArray users = message.getJSONArrayAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG);
            for (int i = 0; i < users.length(); i++) {
                if (users.getString(i).equals(me)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // If the attribute can't be read as an array, a string value equal to the all-members
            // constant, compared ignoring case, still counts as a mention.
            String all = message.getStringAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG, "");
            return EaseConstant.MESSAGE_ATTR_VALUE_AT_MSG_ALL.equalsIgnoreCase(all);
        }
        return false;
    }

    /** Adds the group of every received group message that mentions the user. */
    public synchronized void parseMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat && isAtMeMsg(message)) {
                // For a group message getTo is the group id.
                atMeGroups.add(message.getTo());
            }
        }
    }
}
