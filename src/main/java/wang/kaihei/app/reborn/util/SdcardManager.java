/*
 * Decides whether the app can use external storage: the app must hold the write permission,
 * storage must be mounted, and at least 10 MB must be free.
 */
package wang.kaihei.app.reborn.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

public class SdcardManager {

    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static Boolean isSDCardUsable() {
        KaiheiApplication app = KaiheiApplication.getInstance();
        // The checks short-circuit from left to right, so free space is measured and logged only
        // when the permission and mount checks pass.
        return hasExternalStoragePermission(app) && isSDCardReadyReadWrite() && isSDCardHasEnoughFreeSpace();
    }

    private static Boolean hasExternalStoragePermission(Context context) {
        // Checked against the application instance passed in by isSDCardUsable.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    private static Boolean isSDCardReadyReadWrite() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static Boolean isSDCardHasEnoughFreeSpace() {
        File exDir = Environment.getExternalStorageDirectory();

        Long FreeSize;
        if (exDir == null) {
            return false;
        } else {
            // Integer division turns bytes into whole megabytes: 15,728,640 bytes give 15 MB and
            // pass, while 10,485,759 bytes give 9 MB and fail the 10 MB threshold.
            FreeSize = exDir.getFreeSpace() / 1024 / 1024;
        }

        LogUtil.log("SDCardManager isSDCardHasEnoughFreeSpace = " + FreeSize + " MB");
        return FreeSize >= 10 ? true : false;
    }
}
