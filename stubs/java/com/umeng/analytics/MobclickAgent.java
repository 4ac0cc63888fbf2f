package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent): events and page visits go to the log in
 * debug mode, nothing is sent.
 */
public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey;
        public final String channel;

        public UMAnalyticsConfig(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    private static final String TAG = "MobclickAgent";
    private static UMAnalyticsConfig config;
    private static boolean debug;

    public static void startWithConfigure(UMAnalyticsConfig c) {
        config = c;
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    /**
     * Unlike the Umeng SDK, this method and setScenarioType do nothing, and no event or page is
     * ever sent; record only logs them while debug is on.
     */
    public static void openActivityDurationTrack(boolean on) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onResume(Context context) {
        record("resume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        record("pause " + (context == null ? null : context.getClass().getSimpleName()));
    }

    private static void record(String entry) {
        if (debug) {
            Log.d(TAG, entry);
        }
    }
}
