/*
 * Checks groups of runtime permissions through EasyPermissions and, for some groups, asks the user
 * for the missing ones. Each method returns true only when every listed permission is granted;
 * otherwise it returns false at once. Before returning false it may start a request with request
 * code 0. The user's answer comes back later through the permission callback, not through this
 * return value.
 */
package wang.kaihei.app.reborn.util;

import android.Manifest;
import android.content.Context;

import wang.kaihei.framework.util.easypermissions.EasyPermissions;

public class PermissionUtils {
    public static Boolean hasWriteExternalStoragePermission(Context context, Boolean showRequestPermissionDialog) {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A null showRequestPermissionDialog throws NullPointerException on unboxing here, but
            // only when the permission is missing.
            if (showRequestPermissionDialog) {
                EasyPermissions.requestPermissions(context, "当前需要你授予文件读写权限",
                        0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            return false;
        } else {
            return true;
        }
    }

    public static Boolean hasReadAndWriteExternalStoragePermission(Context context, Boolean showRequestPermissionDialog) {
        // Both storage write and storage read must be granted.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (showRequestPermissionDialog) {
            }

            return false;
        } else {
            return true;
        }
    }

    public static Boolean hasWriteExternalStorageAndCameraPermission(Context context, Boolean showRequestPermissionDialog) {
        // Camera and storage write must both be granted, and the prompt asks for the two together.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            if (showRequestPermissionDialog) {
                EasyPermissions.requestPermissions(context, "当前需要你授予文件读写以及相机权限",
                        0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            return false;
        } else {
            return true;
        }
    }

    public static Boolean hasWriteExternalStorageAndRadioPermission(Context context, Boolean showRequestPermissionDialog) {
        // Checks storage write and RECORD_AUDIO, the same pair that
        // hasWriteExternalStorageAndRecorderAudioPermission checks.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            if (showRequestPermissionDialog) {
                EasyPermissions.requestPermissions(context, "当前需要你授予文件读写以及麦克风权限",
                        0, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            }

            return false;
        } else {
            return true;
        }
    }

    public static Boolean hasWriteExternalStorageAndRecorderAudioPermission(Context context, Boolean showRequestPermissionDialog) {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            if (showRequestPermissionDialog) {
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Only checks the permission and never prompts for it.
     */
    public static Boolean hasReadPhoneStatePermission(Context context) {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return false;
        } else {
            return true;
        }
    }

    public static Boolean hasLocationPermission(Context context) {
        // Both fine and coarse location must be granted for true.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return false;
        } else {
            return true;
        }
    }
}
