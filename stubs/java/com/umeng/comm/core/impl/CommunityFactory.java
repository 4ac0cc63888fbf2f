package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

/**
 * Stand-in for the Umeng community SDK's entry point: one in-memory community per process.
 */
public class CommunityFactory {

    private static CommunitySDK sdk;

    public static synchronized CommunitySDK getCommSDK(Context context) {
        if (sdk == null) {
            sdk = new CommunitySDK(context.getApplicationContext());
        }
        return sdk;
    }
}
