/*
 * Finds the name of the current process, first from the platform call on API 28 and newer,
 * otherwise from the kernel's cmdline file for this pid.
 */
package wang.kaihei.app.reborn.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

public class OsUtil {

    /**
     * 当前进程名，主进程即包名
     */
    public static String getProcessName() {
        // A null or empty platform answer falls through to the file.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline");
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // cmdline holds NUL-separated arguments, so the name ends at the first zero byte. A
            // file longer than 256 bytes is cut there, and a read of -1 leaves end at 0, which
            // gives an empty string.
            while (end < len && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end).trim();
        } catch (Exception e) {
            // Any failure to open or read the file yields null.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
