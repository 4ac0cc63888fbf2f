package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's DeviceConfig: holds the application context.
 */
public class DeviceConfig {

    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
