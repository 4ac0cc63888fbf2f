package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (ShareSDK's base): keeps the application context.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
    }
}
