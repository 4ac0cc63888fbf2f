// Stand-in for the LeanCloud SDK: com.avos.avoscloud.AVOSCloud. Keeps the keys; nothing leaves the machine.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AVOSCloud {
    public static Context applicationContext;
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        applicationId = appId;
        clientKey = appKey;
    }

    /** Runs r on the main thread, where the SDK calls back. */
    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
