/*
 * Reads the width and height in pixels from the given Resources' display metrics and returns them
 * as a two-element array.
 */
package wang.kaihei.framework.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceUtil {

    /**
     * 屏幕宽高(像素)：[0] 宽，[1] 高
     */
    public static int[] getScreenSize(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
