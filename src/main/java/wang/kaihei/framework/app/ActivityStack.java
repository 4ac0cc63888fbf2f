/*
 * Keeps a process-wide list of activities, newest last, guarded by the class lock so callers on
 * several threads see one order. Lookup by full class name and finishing by simple class name both
 * walk this list.
 */
package wang.kaihei.framework.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建且未销毁的 Activity(BaseActivity 在 onCreate 登记、onDestroy 移除)，最后登记的在栈顶
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // Removing first means re-adding an activity moves it to the top without creating a
        // duplicate.
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶 Activity，栈空时为 null
     */
    public static synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Activity getCurrentActivity() {
        return topActivity();
    }

    /**
     * 栈中是否有类名(getClass().getName())为 className 的 Activity
     */
    public static synchronized boolean isActivityExit(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭除简单类名为 exceptName 以外的所有 Activity
     */
    public static synchronized void finishAll(String exceptName) {
        // Iterates over a copy because entries are removed inside the loop. A null exceptName
        // matches no simple name, so every activity is finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getSimpleName().equals(exceptName)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    public static void popAllActivity() {
        finishAll(null);
    }
}
