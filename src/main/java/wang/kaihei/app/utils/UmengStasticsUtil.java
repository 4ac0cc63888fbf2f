/*
 * Builds a one-line description of the app and device from the version name, the UMENG_CHANNEL
 * manifest meta-data value, the Android SDK level and the phone model, giving text like "APP版本:…,
 * 渠道:…, 系统版本号:…, 手机型号:…".
 */
package wang.kaihei.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 *@描述 友盟统计基础参数工具类
 */
public class UmengStasticsUtil {
    public static String getBasicParams (Context context){
        StringBuilder params = new StringBuilder();

        params.append("APP版本:").append(AppUtil.getVersionName());

        String channel = getUmengChannel(context);
        // The channel part is left out entirely when no channel could be read.
        if(channel != null){
            params.append(", 渠道:").append(channel);
        }
        params.append(", 系统版本号:").append(Build.VERSION.SDK);
        params.append(", 手机型号:").append(Build.MODEL);

        return params.toString();
    }

    /**
     * 获取友盟渠道
     *
     * @param context
     * @return
     */
    public static String getUmengChannel(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup failed; otherwise it returns the UMENG_CHANNEL
        // meta-data value, which is null if that key is absent.
        return (info != null) ? info.metaData.getString("UMENG_CHANNEL") : null;

    }
}
