package com.umeng.comm.ui.listener;

/**
 * Called when a community action needs a signed-in user; the app opens its sign-in screen.
 */
public interface OnGotoLoginListener {
    void onGotoLogin();
}
