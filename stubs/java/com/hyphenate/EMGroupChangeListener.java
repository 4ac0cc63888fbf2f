// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.EMGroupChangeListener. Called on the main thread.
package com.hyphenate;

public interface EMGroupChangeListener {

    default void onUserRemoved(String groupId, String groupName) {
    }

    default void onGroupDestroyed(String groupId, String groupName) {
    }
}
