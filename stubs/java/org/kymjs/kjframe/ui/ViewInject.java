// Stand-in for KJFrame (org.kymjs.kjframe): toasts.
package org.kymjs.kjframe.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class ViewInject {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewInject() {
    }

    /** Shows msg briefly, from any thread, over the top KJActivity or else the application. */
    public static void toast(final String msg) {
        final Context ctx = context();
        if (ctx == null) {
            Log.w("ViewInject", "no context for toast: " + msg);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Shows the string resource resId like toast(String). */
    public static void toast(int resId) {
        Context ctx = context();
        if (ctx != null) toast(ctx.getString(resId));
    }

    private static Context context() {
        Context top = KJActivityStack.create().topActivity();
        if (top != null) return top;
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
