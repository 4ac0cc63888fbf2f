/*
 * Checks and asks for the storage write permission that the update download needs, delegating
 * every step to the EasyPermissions helper.
 */
package wang.kaihei.app.ui.start.util;

import android.Manifest;
import android.app.Activity;

import java.util.List;

import wang.kaihei.framework.util.easypermissions.EasyPermissions;

/**
 * 版本更新下载用到的存储权限
 */
public class UpdatePermissions {

    /**
     * Adds no methods to EasyPermissions.PermissionCallbacks, so implementers handle the same
     * callbacks under this name.
     */
    public interface PermissionCallbacks extends EasyPermissions.PermissionCallbacks {
    }

    /**
     * 没有写存储权限时返回 false，request 为 true 则同时发起申请(请求码 0)
     */
    public static boolean hasWriteExternalStoragePermission(Activity activity, boolean request) {
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        if (request) {
            // The request runs asynchronously, so this call still returns false. The grant or
            // denial comes back later through the activity's permission callbacks, with request
            // code 0.
            EasyPermissions.requestPermissions(activity, "当前需要你授予文件读写权限", 0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    public static boolean checkDeniedPermissionsNeverAskAgain(Activity activity, String rationale, int positiveButton,
                                                              int negativeButton, List<String> deniedPerms) {
        // Passes every argument through unchanged and returns EasyPermissions' own result.
        return EasyPermissions.checkDeniedPermissionsNeverAskAgain(activity, rationale, positiveButton,
                negativeButton, deniedPerms);
    }
}
