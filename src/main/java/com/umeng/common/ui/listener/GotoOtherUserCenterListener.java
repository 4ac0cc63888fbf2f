package com.umeng.common.ui.listener;

/**
 * Called when a user is tapped in the shared community views; the app opens that user's page.
 */
public interface GotoOtherUserCenterListener {
    void onGotoOtherUserCenter(String userId);
}
