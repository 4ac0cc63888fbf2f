/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the handler it
 * replaces. If the exception, or anything in its cause chain, is exactly an OutOfMemoryError or a
 * NullPointerException, it schedules WelcomeActivity to open about a second later, finishes all
 * activities and kills the process. getInstance lazily creates the single instance under a class
 * lock, and init must run before any of this takes effect.
 */
package wang.kaihei.app.reborn.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.start.WelcomeActivity;
import wang.kaihei.framework.app.ActivityStack;

/**
 * 用于捕获崩溃信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String OUT_OF_MEMORY = "java.lang.OutOfMemoryError";

    private static final String NULL_POINTER_EXCEPTION = "java.lang.NullPointerException";

    private static CrashHandler sCrashHandler;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {

    }

    public static synchronized CrashHandler getInstance() {
        if (null == sCrashHandler) {
            sCrashHandler = new CrashHandler();
        }
        return sCrashHandler;
    }

    public void init() {
        // The previous handler is saved before it is replaced, so exceptions that do not match can
        // still reach it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static boolean isOOM(Throwable e) {
        LogUtil.log("getName:" + e.getClass().getName());
        // Only the exact class name matches, not subclasses; the cause chain is walked
        // recursively, so a RuntimeException wrapping an OutOfMemoryError returns true.
        if (OUT_OF_MEMORY.equals(e.getClass().getName())) {
            return true;
        }
        final Throwable cause = e.getCause();
        if (cause != null) {
            return isOOM(cause);
        }
        return false;
    }

    private static boolean isNullPointerException(Throwable e) {
        LogUtil.log("getName:" + e.getClass().getName());
        if (NULL_POINTER_EXCEPTION.equals(e.getClass().getName())) {
            return true;
        }
        final Throwable cause = e.getCause();
        if (cause != null) {
            return isNullPointerException(cause);
        }
        return false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Other exceptions are passed to the previous default handler.
        if (isOOM(ex) || isNullPointerException(ex)) {
            final Intent intent = new Intent(KaiheiApplication.getInstance().getApplicationContext(), WelcomeActivity.class);
            // The alarm fires this restart intent, built with a random request code from 0 to 99
            // and FLAG_UPDATE_CURRENT.
            final PendingIntent restartIntent = PendingIntent.getActivity(KaiheiApplication.getInstance().getApplicationContext(), new Random().nextInt(100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final AlarmManager mgr = (AlarmManager) KaiheiApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            // The RTC alarm is set for one second of wall-clock time from now, which is after this
            // process has been killed.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            ActivityStack.finishAll("");
            // Killing the process here means the previous handler is not called for these
            // exceptions; the pending alarm is what restarts the app.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
