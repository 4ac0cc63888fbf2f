// Stand-in for the Xiaomi push SDK: com.xiaomi.mipush.sdk.MiPushClient. Only pausing is kept; nothing leaves the machine.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static volatile boolean paused;

    public static void pausePush(Context context, String category) {
        paused = true;
    }

    public static void resumePush(Context context, String category) {
        paused = false;
    }
}
