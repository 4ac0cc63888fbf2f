/*
 * Network state helpers that delegate to NetworkUtil.
 */
package wang.kaihei.app.utils;

import android.content.Context;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.NetworkUtil;

public class SystemTool {

    public static boolean checkNet(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    /**
     * 请求公共参数 wifi："wifi"、"mobile" 或无网络时 "none"
     */
    public static String getCurrentNetType() {
        Context context = KaiheiApplication.getInstance();
        // When NetworkUtil.isWifiOpened is true the answer is wifi without checking connectivity;
        // any other connected state is reported as mobile.
        if (NetworkUtil.isWifiOpened(context)) {
            return "wifi";
        }
        return NetworkUtil.isNetworkConnected(context) ? "mobile" : "none";
    }
}
