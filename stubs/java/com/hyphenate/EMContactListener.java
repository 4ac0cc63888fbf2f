// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.EMContactListener. Called on the main thread.
package com.hyphenate;

public interface EMContactListener {
    default void onContactAdded(String username) {
    }

    default void onContactDeleted(String username) {
    }
}
