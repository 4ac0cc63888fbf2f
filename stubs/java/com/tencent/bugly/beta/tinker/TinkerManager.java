package com.tencent.bugly.beta.tinker;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Bugly's Tinker hot-patch manager: no patches; it hands out the running application.
 */
public class TinkerManager {

    private static Application application;

    public static void setApplication(Context context) {
        if (context instanceof Application) {
            application = (Application) context;
        }
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return application;
    }
}
