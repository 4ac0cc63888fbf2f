package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * Entry of the emoji module; holds the application context (the app's own until initConfig ran).
 */
public class BQMM {
    private static final BQMM instance = new BQMM();
    private Context applicationContext;

    public static BQMM getInstance() {
        return instance;
    }

    /** Called once by the application; the emoji service's app id and secret are not needed here. */
    public void initConfig(Context context, String appId, String appSecret) {
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext != null ? applicationContext : KaiheiApplication.getInstance();
    }
}
