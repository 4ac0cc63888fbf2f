package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

/**
 * Stand-in for the Umeng community login callback; stCode 0 is success.
 */
public interface LoginListener {
    void onStart();

    void onComplete(int stCode, CommUser user);
}
