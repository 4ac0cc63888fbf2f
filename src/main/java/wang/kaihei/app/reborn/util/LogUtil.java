/*
 * Routes app log messages by category to Android's Log, all behind the IS_SHOW switch. Each public
 * method picks a category constant and calls writeLog. writeLog chooses the Log level and a tag
 * made of the formatted current date plus TAG. Network messages go through printNetLog, which
 * splits long text into pieces.
 */
package wang.kaihei.app.reborn.util;

import android.util.Log;

import java.util.Date;

/**
 * log 纪录类
 */
public class LogUtil {

    public static final String TAG = "Kaiheidashi";
    /**
     * Constant false, so writeLog currently outputs nothing for any category; set it to true to
     * enable logging.
     */
    public static final Boolean IS_SHOW = false;
    /**
     * Category codes read only by writeLog's switch; a code not listed there is dropped silently.
     */
    public static final int ERROR = 250;
    public static final int MSG = 251;
    public static final int BUSINESS = 252; //业务逻辑
    public static final int NET = 253;
    public static final int WEB = 254;

    public static void log(String log) {
        writeLog(MSG, log);
    }

    public static void log(String log, Exception e) {
        writeLog(MSG, log + "\n" + StringUtil.getExceptionInfo(e));
    }

    public static void logBusiness(String logContent) {
        writeLog(BUSINESS, logContent);
    }

    public static void logNet(String log) {
        writeLog(NET, log);
    }

    public static void logError(String error) {
        // The message is wrapped in a RuntimeException created here and passed to the two-argument
        // overload with an empty prefix.
        logError("", new RuntimeException(error));
    }

    public static void logError(String error, Throwable e) {
        writeLog(ERROR, error + "\n" + StringUtil.getExceptionInfo(e));
    }

    private static void writeLog(int type, String log) {

        // A null message becomes the empty string before any Log call.
        if (log == null) {
            log = "";
        }

        if (IS_SHOW) {
            switch (type) {
                case WEB:
                    Log.d(getLogTag() + " - WEB", log);
                    break;
                case NET:
                    printNetLog(getLogTag() + " - NET", log);
                    break;
                case MSG:
                    Log.v(getLogTag(), log);
                    break;
                case BUSINESS:
                    Log.i(getLogTag() + " - BUSINESS", log);
                    break;
                case ERROR:
                    Log.e(getLogTag() + " - ERROR", log);
                    break;
                default:
                    break;
            }
        }
    }

    private static String getLogTag() {
        return DateUtil.formatDate2(new Date()) + " == " + TAG;
    }

    private static void printNetLog(String tag, String msg) {

        // The trimmed text is emitted in slices of at most 4000 characters. For example, 9000
        // characters give slices 0 to 4000, 4000 to 8000 and 8000 to 9000 in three Log.i calls.
        // Text that trims to empty prints nothing.
        msg = msg.trim();
        int index = 0;
        int maxLength = 4000;
        String sub;
        while (index < msg.length()) {
            if (msg.length() <= index + maxLength) {
                sub = msg.substring(index);
            } else {
                sub = msg.substring(index, index + maxLength);
            }

            index += maxLength;
            Log.i(tag, sub);
        }
    }
}
