/*
 * Keeps the latest version info in a static field and, when asked, opens the update screen if that
 * info reports an update is needed. checkIfShowUpdate does nothing until setUpdateVersionInfo has
 * stored an object.
 */
package wang.kaihei.app.common;

import android.content.Context;
import android.content.Intent;

import wang.kaihei.app.domain.VersionAppInfo;
import wang.kaihei.app.ui.start.UpdateActivity;

public class AppUpdateHelper {
    /**
     * One value shared by every caller in the process.
     */
    private static VersionAppInfo updateVersionInfo = null;

    public static VersionAppInfo getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public static void setUpdateVersionInfo(VersionAppInfo versionInfo) {
        updateVersionInfo = versionInfo;
    }

    public static void checkIfShowUpdate(Context context) {
        if (context == null || updateVersionInfo == null) {
            return;
        }

        if (updateVersionInfo.needUpdate()) {
            Intent updateIntent = new Intent(context, UpdateActivity.class);
            // The update screen receives the info under the key "PARAM_VERSION_INFO".
            updateIntent.putExtra("PARAM_VERSION_INFO", updateVersionInfo);
            context.startActivity(updateIntent);
        }
    }

    public static void setCancelUpdate() {
        if (updateVersionInfo != null) {
            updateVersionInfo.setUpdatManualCancel(true);
        }
    }
}
