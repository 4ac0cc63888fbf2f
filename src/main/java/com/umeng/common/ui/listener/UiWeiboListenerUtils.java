package com.umeng.common.ui.listener;

/**
 * The app's handler for user taps in the shared community views (feed detail, comments).
 */
public class UiWeiboListenerUtils {
    private static GotoOtherUserCenterListener gotoOtherUserCenterListener;

    public static void setOnGotoOtherUserCenterListener(GotoOtherUserCenterListener listener) {
        gotoOtherUserCenterListener = listener;
    }

    public static void gotoOtherUserCenter(String userId) {
        if (gotoOtherUserCenterListener != null) {
            gotoOtherUserCenterListener.onGotoOtherUserCenter(userId);
        }
    }
}
