// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMGroupManager. Groups live in EMLocalServer.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite, EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin}

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    private static String me() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    private static EMGroup existing(String groupId) throws HyphenateException {
        EMGroup g = EMLocalServer.get().group(groupId, false);
        if (g == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group " + groupId + " not found");
        }
        return g;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public EMGroup getGroup(String groupId) {
        return EMLocalServer.get().group(groupId, false);
    }

    /** Groups are kept in memory, so they are always loaded. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return EMLocalServer.get().groupsOf(me());
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        me();
        if (groupId == null || groupId.isEmpty()) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group id");
        }
        // An unknown but non-empty id makes a group with no members here, where the SDK fails with
        // an invalid group id error.
        return EMLocalServer.get().group(groupId, true).copy();
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        EMGroup g = EMLocalServer.get().createGroup(groupName, desc, me(), allMembers);
        if (option != null) {
            g.maxUsers = option.maxUsers;
            g.isPublic = option.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval || option.style == EMGroupStyle.EMGroupStylePublicOpenJoin;
        }
        return g;
    }

    public void joinGroup(String groupId) throws HyphenateException {
        getGroupFromServer(groupId);
        // Adds the user to any group, and an unknown id first becomes a group with no members; the
        // SDK refuses unknown ids and private groups.
        EMLocalServer.get().group(groupId, true).add(me());
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        if (!existing(groupId).remove(me())) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of " + groupId);
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String me = me();
        EMGroup g = existing(groupId);
        if (g.getOwner() != null && !g.getOwner().equals(me)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can destroy " + groupId);
        }
        EMLocalServer.get().destroyGroup(groupId);
    }
}
