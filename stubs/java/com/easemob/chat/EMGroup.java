// Stand-in for the older Easemob chat SDK (2.x): com.easemob.chat.EMGroup, a view of the Hyphenate stand-in's group.
package com.easemob.chat;

import java.util.List;

public class EMGroup {
    private final com.hyphenate.chat.EMGroup group;

    EMGroup(com.hyphenate.chat.EMGroup group) {
        this.group = group;
    }

    public String getGroupId() {
        return group.getGroupId();
    }

    public String getName() {
        return group.getGroupName();
    }

    public List<String> getMembers() {
        return group.getMembers();
    }

    public int getAffiliationsCount() {
        return group.getAffiliationsCount();
    }
}
