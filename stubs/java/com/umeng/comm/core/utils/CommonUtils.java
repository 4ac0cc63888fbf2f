/*
 * Logged in here means the shared config's user id is non-empty.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

/**
 * Stand-in for the Umeng community SDK's login helpers.
 */
public class CommonUtils {

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(CommConfig.getConfig().loginedUser.id);
    }

    public static CommUser getLoginUser(Context context) {
        return CommConfig.getConfig().loginedUser;
    }
}
