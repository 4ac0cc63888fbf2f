// Stand-in for KJFrame (org.kymjs.kjframe): stack of the open KJActivity screens.
package org.kymjs.kjframe.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class KJActivityStack {
    private static final KJActivityStack INSTANCE = new KJActivityStack();
    private final List<Activity> stack = new ArrayList<Activity>();

    private KJActivityStack() {
    }

    public static KJActivityStack create() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return stack.size();
    }

    public synchronized void addActivity(Activity aty) {
        stack.add(aty);
    }

    public synchronized void finishActivity(Activity aty) {
        stack.remove(aty);
    }

    /** The last activity added that is still open, or null. */
    public synchronized Activity topActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public void finishAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<Activity>(stack);
            stack.clear();
        }
        for (Activity a : all) {
            if (!a.isFinishing()) a.finish();
        }
    }
}
