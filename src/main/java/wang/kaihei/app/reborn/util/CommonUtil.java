/*
 * Static helpers for toasts, version and process checks, dp conversion and money formatting.
 * showToast shows a short toast on the main thread, or hands off to showToastOnMainThread, which
 * posts back to showToast on the main looper. isNewVersion compares the installed version code
 * from getPackageVersionCode with the version string stored in the meta table. isMainProcess
 * matches the package name against the name found by getCurrentProcessName.
 */
package wang.kaihei.app.reborn.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.utils.StringUtils;

public class CommonUtil {

    public static Toast showToast(String content) {
        Toast toast = null;
        // Empty text or a missing application instance shows nothing and returns null.
        if (!StringUtils.isEmpty(content) && KaiheiApplication.getInstance() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                toast = Toast.makeText(KaiheiApplication.getInstance(), content, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // Off the main thread the toast is posted, so the caller gets null instead of the
                // Toast.
                showToastOnMainThread(content);
            }
        }
        return toast;
    }

    private static void showToastOnMainThread(final String content) {
        if (KaiheiApplication.getInstance() != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showToast(content);
            } else {
                Looper.myLooper();
                Looper looper = Looper.getMainLooper();
                new Handler(looper).post(new Runnable() {
                    public void run() {
                        showToast(content);
                    }
                });
            }
        }
    }

    /**
     * 检查安装包版本是否比本地记录的版本新
     */
    public static Boolean isNewVersion(Context context) {
        String localVersion = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_VERSION);
        if (localVersion == null) {
            return true;
        } else {
            int packageVersionCode = CommonUtil.getPackageVersionCode(context);
            // The stored value must be an integer string or parseInt throws; if the package lookup
            // failed, the code is 0 and the result is false for any non-negative stored value.
            return packageVersionCode > Integer.parseInt(localVersion);
        }
    }

    public static int getPackageVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LogUtil.logError("", e);
        }
        return versionCode;
    }

    public static Boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        int currentPID = android.os.Process.myPid();
        String processName = "";
        // A pid missing from the running list leaves the name empty, which makes isMainProcess
        // false.
        for (ActivityManager.RunningAppProcessInfo temp : processInfoList) {
            if (temp.pid == currentPID) {
                processName = temp.processName;
                break;
            }
        }
        return processName;
    }

    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
        // plus 0.5 gives 17.0, so the result is 17.
        return (int) (dipValue * scale + 0.5f);
    }

    public static String formatMoney(String money) {
        // Divides by 100 and shows two decimals, e.g. "1234" gives "12.34" and "5" gives "0.05";
        // non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(money) ? "0.00" : new DecimalFormat("##0.00").format(Double.parseDouble(money) / 100);
    }

    public static String formatMoneyToInt(String money) {
        // Drops the decimals with DecimalFormat's default half-even rounding, so "1250" (12.5)
        // gives "12" while "1350" (13.5) gives "14".
        return TextUtils.isEmpty(money) ? "0" : new DecimalFormat("##0").format(Double.parseDouble(money) / 100);
    }

    /**
     * 格式化金钱为以元保留2位小数的格式
     */
    public static String formatMoneyOnYuan(String money) {
        // There is no division here, so "12.5" becomes "12.50".
        return TextUtils.isEmpty(money) ? "0.00" : new DecimalFormat("##0.00").format(Double.parseDouble(money));
    }
}
