package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugly's upgrade module: the settings are kept, and no upgrade is ever on offer.
 */
public class Beta {

    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;
    public static int tipsDialogLayoutId;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    private static UpgradeInfo upgradeInfo;

    public static void init(Context context, boolean debug) {
        if (autoInit && autoCheckUpgrade) {
            checkUpgrade(false, true);
        }
    }

    /** Returns the upgrade on offer, or null: the stand-in never has one. */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        upgradeInfo = null;
    }
}
