package com.umeng.comm.ui.listener;

/**
 * Called when a user's avatar or name is tapped in the community; the app opens that user's page.
 */
public interface OnGotoOtherUserCenterListener {
    void onGotoOtherUserCenter(String userId);
}
