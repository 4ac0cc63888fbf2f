package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * Entry of the emoji module; holds the application context (the app's own unless init set one).
 */
public class BQMM {
    private static final BQMM instance = new BQMM();
    private Context applicationContext;

    public static BQMM getInstance() {
        return instance;
    }

    public void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext != null ? applicationContext : KaiheiApplication.getInstance();
    }
}
