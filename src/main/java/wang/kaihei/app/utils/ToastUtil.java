/*
 * Short toast helpers over CommonUtil.showToast.
 */
package wang.kaihei.app.utils;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;

public class ToastUtil {

    /**
     * 短时提示，任意线程可调用
     */
    public static void showMessage(String msg) {
        CommonUtil.showToast(msg);
    }

    public static void showMessage(int resId) {
        // Without an application instance the resource id cannot be resolved, so the message is
        // dropped silently.
        if (KaiheiApplication.getInstance() != null) {
            showMessage(KaiheiApplication.getInstance().getString(resId));
        }
    }
}
