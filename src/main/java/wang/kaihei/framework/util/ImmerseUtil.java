/*
 * Looks up the framework's status_bar_height dimension by name and returns it in pixels, or 0 when
 * the identifier is not found.
 */
package wang.kaihei.framework.util;

import android.app.Activity;
import android.content.res.Resources;

public class ImmerseUtil {

    /**
     * 系统状态栏高度(像素)，取不到时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
