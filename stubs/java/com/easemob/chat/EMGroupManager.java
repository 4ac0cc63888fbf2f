// Stand-in for the older Easemob chat SDK (2.x): com.easemob.chat.EMGroupManager, over the Hyphenate stand-in.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        EMClient.getInstance().groupManager().loadAllGroups();
    }

    public EMGroup getGroup(String groupId) {
        com.hyphenate.chat.EMGroup g = EMClient.getInstance().groupManager().getGroup(groupId);
        return g == null ? null : new EMGroup(g);
    }

    /** Nobody is blocked in the stand-in's groups. */
    public List<String> getBlockedUsers(String groupId) throws EaseMobException {
        if (getGroup(groupId) == null) {
            throw new EaseMobException(-1017, "group " + groupId + " not found");
        }
        return new ArrayList<>();
    }
}
