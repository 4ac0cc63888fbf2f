// Stand-in for KJFrame (org.kymjs.kjframe): debug logging.
package org.kymjs.kjframe.utils;

import android.util.Log;

public final class KJLoger {
    private KJLoger() {
    }

    /**
     * Always logs; KJFrame's KJLoger writes only while its debug switch is on, and this stub has
     * no such switch.
     */
    public static void debug(String msg) {
        Log.d("debug", String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
