package com.umeng.comm.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Umeng community SDK's toast helper.
 */
public class ToastMsg {

    public static void showShortMsgByResName(String name) {
        Context c = ResFinder.context();
        if (c != null) {
            Toast.makeText(c, ResFinder.getString(name), Toast.LENGTH_SHORT).show();
        }
    }
}
