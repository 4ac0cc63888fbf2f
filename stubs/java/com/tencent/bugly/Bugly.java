package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;

/**
 * Stand-in for Tencent Bugly: init only records the application; no reports, no upgrades.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
        TinkerManager.setApplication(context.getApplicationContext());
        Beta.init(context, debug);
    }
}
