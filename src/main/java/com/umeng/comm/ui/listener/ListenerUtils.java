/*
 * Holds one app-supplied listener for each way out of the community screens. The community UI
 * calls gotoOtherUserCenter or gotoLogin, which forward to the listener last set and do nothing
 * when none is set.
 */
package com.umeng.comm.ui.listener;

/**
 * The app's handlers for leaving the community screens: to a user's page and to sign-in.
 */
public class ListenerUtils {
    /**
     * Static, so there is one listener of each kind per process. A later set call replaces the
     * earlier one, and setting null turns the action off.
     */
    private static OnGotoOtherUserCenterListener gotoOtherUserCenterListener;
    private static OnGotoLoginListener gotoLoginListener;

    public static void setOnGotoOtherUserCenterListener(OnGotoOtherUserCenterListener listener) {
        gotoOtherUserCenterListener = listener;
    }

    public static void setOnGotoLoginListener(OnGotoLoginListener listener) {
        gotoLoginListener = listener;
    }

    public static void gotoOtherUserCenter(String userId) {
        if (gotoOtherUserCenterListener != null) {
            gotoOtherUserCenterListener.onGotoOtherUserCenter(userId);
        }
    }

    public static void gotoLogin() {
        if (gotoLoginListener != null) {
            gotoLoginListener.onGotoLogin();
        }
    }
}
