/*
 * Static logging helpers that pass messages to android.util.Log at debug, info, warn and error
 * levels, plus a writer that appends text to a file. Every level method checks the private DEBUG
 * flag first. Nothing in this class assigns that flag, so those calls do nothing as written.
 * writeStringToFile and makeLogTag run regardless of the flag. The single-argument variants use
 * LOG_PREFIX as the tag. Errors from writing the file go back through e(tag, msg, t), so they are
 * dropped unless DEBUG is on.
 */
package wang.kaihei.app.utils.log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** 日志操作 */

public final class LogUtils {

    /**
     * makeLogTag never builds a tag longer than this; every prefixed tag stays within 23
     * characters.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String LOG_PREFIX = "KAI_HEI_DA_SHI_";
    /**
     * LOG_PREFIX is 15 characters long, which leaves 23 - 15 = 8 characters for the suffix in
     * makeLogTag.
     */
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * Gates every logging method below; logToFile also checks it before writing.
     */
    private static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG) {
            android.util.Log.d(LOG_PREFIX, msg);
        }
    }

    public static void d(final String tag, final String debug) {
        // This is the only variant that skips a null message. Here a null message is ignored
        // rather than handed to Log.d.
        if (DEBUG && debug != null) {
            Log.d(tag, debug);
        }
    }

    public static void d(final String tag, final String debug, Throwable t) {
        if (DEBUG) {
            Log.d(tag, debug, t);
        }
    }

    public static void e(Class<?> cls, Throwable e) {
        if (DEBUG) {
            Log.e(makeLogTag(cls), "", e);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            android.util.Log.e(LOG_PREFIX, msg);
        }
    }

    public static void e(final String tag, final String err) {
        if (DEBUG) {
            Log.e(tag, err);
        }
    }

    public static void e(final String tag, final String err, final Throwable t) {
        if (DEBUG) {
            Log.e(tag, err, t);
        }
    }

    public static void e(Throwable e) {
        if (DEBUG) {
            android.util.Log.e(LOG_PREFIX, "", e);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            android.util.Log.i(LOG_PREFIX, msg);
        }
    }

    public static void i(final String tag, final String info) {
        if (DEBUG) {
            Log.i(tag, info);
        }
    }

    /**
     * Uses the object's simple class name as the tag, or the string itself if a String is passed.
     * filterThrowable cuts the trace to its top frame first. That change is made on tr itself, not
     * on a copy.
     */
    final public static void jw(Object object, Throwable tr) {
        if (DEBUG) {
            Log.w(getPureClassName(object), "", filterThrowable(tr));
        }
    }

    /**
     * Logs under an empty tag, unlike e(Throwable), which uses LOG_PREFIX.
     */
    public static void logException(Throwable e) {
        if (DEBUG) {
            Log.e("", "", e);
        }
    }

    public static void logToFile(String msg, String filePath) {
        if (DEBUG) {
            writeStringToFile(msg, filePath);
        }
    }

    /**
     * Not gated by DEBUG, so it writes even when logging is off. The FileWriter opens in append
     * mode, so repeated calls pile up lines. An IOException from opening, writing or closing is
     * only passed to e(...), so the caller never sees a failure.
     */
    public static void writeStringToFile(final String content, final String path) {
        File txtFile = new File(path);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(txtFile, true));
            // 以append的方式写入文件
            bw.write(content);
            // Ends each entry with the platform line separator, so one call produces one line per
            // message.
            bw.newLine();
        } catch (IOException e) {
            LogUtils.e("writeStringToFile", "", e);
        } finally {
            // bw stays null if the FileWriter constructor throws, so there is nothing to close in
            // that case.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    LogUtils.e("writeStringToFile", "", e);
                }
            }
        }
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * The room for the suffix is 23 - 15 = 8. A longer name keeps only its first 7 characters. For
     * example, "ChangeAvatarDialog" (18 characters) becomes "KAI_HEI_DA_SHI_ChangeA", which is 22
     * characters. A name of exactly 8 characters is kept whole, giving 23.
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static void w(String msg) {
        if (DEBUG) {
            android.util.Log.w(LOG_PREFIX, msg);
        }
    }

    /**
     * Replaces the stack trace on the passed object with a one-element array holding its first
     * frame. Any later use of that same throwable sees only the trimmed trace.
     */
    private static Throwable filterThrowable(Throwable tr) {
        StackTraceElement[] origin = tr.getStackTrace();
        tr.setStackTrace(new StackTraceElement[] { origin[0]
        });
        return tr;
    }

    /**
     * Returns null for null. A String is returned as its own text, so a caller can pass a tag
     * directly. Any other object gives its class name after the last dot: for example
     * "wang.kaihei.app.Foo" gives "Foo", and a nested class "a.B$C" gives "B$C".
     */
    private static String getPureClassName(Object object) {
        String className;
        if (object == null) {
            className = null;
        } else {
            className = object.getClass().getName();
            if ("java.lang.String".equals(className)) {
                className = object.toString();
            } else {
                int index = className.lastIndexOf('.');
                // A name with no dot gives -1, so it is kept as is.
                if (index > 0) {
                    className = className.substring(index + 1);
                }
            }
        }
        return className;
    }

}
