package com.ixdetec.bqmmsdk.utils;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The background looper the emoji loader's handler runs on.
 */
public class LooperUtils {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("bqmm-loader");
            thread.start();
        }
        return thread.getLooper();
    }
}
