package wang.kaihei.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start under Robolectric: `mvn -q test -Dtest=Start [-Dstart=ActivityName]`. Starts
 * the backend stand-in, launches WelcomeActivity from the launcher intent (or the named activity),
 * prints the screen it reached and then the screen it moves on to.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + TestSupport.startBackend());
        String name = System.getProperty("start", "");
        Intent intent = name.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), activityNamed(name));
        Activity activity = TestSupport.launch(intent);
        System.out.println(TestSupport.screen(activity));
        Intent next = TestSupport.nextStarted(15000);
        if (next == null) {
            System.out.println("(stays on this screen)");
            return;
        }
        System.out.println("moves on to:");
        System.out.println(TestSupport.screen(TestSupport.launch(next)));
    }

    /** A manifest activity by full or simple class name. */
    private static String activityNamed(String name) throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }
}
