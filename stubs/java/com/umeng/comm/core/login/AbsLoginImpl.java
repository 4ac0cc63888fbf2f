package com.umeng.comm.core.login;

import android.content.Context;

/**
 * Stand-in for the Umeng community's pluggable login: the app's own account system logs the user in
 * and reports the community user to the listener.
 */
public abstract class AbsLoginImpl {

    public final void login(Context context, LoginListener listener) {
        onLogin(context, listener);
    }

    protected abstract void onLogin(Context context, LoginListener listener);
}
