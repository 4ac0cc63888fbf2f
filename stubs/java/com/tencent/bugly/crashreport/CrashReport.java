package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.beta.tinker.TinkerManager;

/**
 * Stand-in for Bugly crash reporting: nothing is collected or sent.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        TinkerManager.setApplication(context.getApplicationContext());
    }
}
