// Stand-in for KJFrame (org.kymjs.kjframe): screen density.
package org.kymjs.kjframe.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
