// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMGroup, kept by EMLocalServer.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private String description;
    private final String owner;
    private final Set<String> members = new LinkedHashSet<>();
    boolean isPublic;
    int maxUsers = 200;
    boolean msgBlocked;

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
    }

    /** The group as it stands now (what a fetch hands out): later changes on the server don't show in it. */
    synchronized EMGroup copy() {
        EMGroup g = new EMGroup(groupId, groupName, description, owner);
        g.members.addAll(members);
        g.isPublic = isPublic;
        g.maxUsers = maxUsers;
        g.msgBlocked = msgBlocked;
        return g;
    }

    synchronized void add(String user) {
        if (user != null) {
            members.add(user);
        }
    }

    synchronized boolean remove(String user) {
        return members.remove(user);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** Every member, the owner included. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    public int getAffiliationsCount() {
        return getMemberCount();
    }

    public int getMaxUserCount() {
        return maxUsers;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
