/*
 * Static helpers for app and device facts. They read the version code and name and the manifest
 * meta-data through the application singleton, the ANDROID_ID secure setting, the screen size in
 * pixels, and whether any foreground process lists this package. The methods without a context
 * argument take it from KaiheiApplication.getInstance(), so they depend on that instance being set
 * when called.
 */
package wang.kaihei.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.List;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * 应用与设备信息
 */
public class AppUtil {

    public static int getVersionCode() {
        return KaiheiApplication.getInstance().getAppVersionCode();
    }

    public static String getVersionName() {
        return KaiheiApplication.getInstance().getAppVersionName();
    }

    /**
     * 设备唯一标识(ANDROID_ID)，取不到时为 ""
     */
    public static String getIMEI() {
        // The instance is null before the application exists, and then "" is returned without
        // querying settings.
        Context context = KaiheiApplication.getInstance();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * AndroidManifest 中 application 的 meta-data 值，没有时为 ""
     */
    public static String getMetaData(String key) {
        Context context = KaiheiApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type becomes text through String.valueOf, so integer meta-data such as 123
            // comes back as "123".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            // A missing package, or a null context failing on getPackageManager, ends here and
            // falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 屏幕宽高(像素)：[0] 宽，[1] 高
     */
    public static int[] getScreenDispaly(Activity activity) {
        // Read from the activity's resources, so the pixels reflect that resources' current
        // configuration.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 本应用没有处于前台的进程时为 true
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list counts as being in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only processes at IMPORTANCE_FOREGROUND count; a visible but not foreground process
            // leaves the result true.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.pkgList != null) {
                for (String pkg : info.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
