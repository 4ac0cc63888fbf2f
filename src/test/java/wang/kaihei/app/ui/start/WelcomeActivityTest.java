/*
 * Exercises the app's launch path. WelcomeActivity loads metadata, finishes itself and starts
 * MainActivity for a signed-in or signed-out user, or FillUserInfoActivity for a first login.
 * Further tests cover tab switching on MainActivity, closing the splash before it moves on, an
 * unreachable backend, and an update offer that must not repeat when MainActivity restarts. The
 * tests share process-wide settings: the host property and the version route are put back in
 * finally blocks.
 */
package wang.kaihei.app.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.AppUpdateHelper;
import wang.kaihei.app.event.AppUpdateEvent;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.account.MessageDispatchFragment;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.user.FillUserInfoActivity;
import wang.kaihei.server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static Activity launchFromLauncher() {
        // Resolves the screen through a MAIN/LAUNCHER intent limited to the app's package, so the
        // assertion also checks which activity the manifest marks as the launcher.
        Activity welcome = TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(welcome instanceof WelcomeActivity);
        return welcome;
    }

    @Test
    public void signedInUserReachesMainActivityAndSwitchesTab() {
        TestSupport.loginWithProfile("13800000001", "secret1", "阿黑");
        Activity welcome = launchFromLauncher();
        // Waits up to 15000 ms for the splash to start its next activity; the splash only records
        // the start, and the test launches that intent itself.
        Intent next = TestSupport.nextStarted(15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Metadata must already be loaded when the splash hands over to MainActivity.
        assertNotNull(KaiheiApplication.getInstance().getMetaDataModels());

        MainActivity main = (MainActivity) TestSupport.launch(next);
        RadioButton sparring = main.findViewById(R.id.bottombar_peilian);
        RadioButton message = main.findViewById(R.id.bottombar_xiaoxi);
        // The sparring tab is the one checked on arrival; the message tab must take over after the
        // click.
        assertTrue(sparring.isChecked());
        message.performClick();
        TestSupport.run(300);
        assertTrue(message.isChecked());
        assertFalse(sparring.isChecked());
        Fragment shown = null;
        // Keeps the last visible fragment, so a stale fragment left visible would make the check
        // fail.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof MessageDispatchFragment);
    }

    @Test
    public void backDuringTheSplashDelayOpensNoMainScreen() {
        TestSupport.loginWithProfile("13800000004", "secret4", "阿灰");
        // Cleared so that the wait below can only succeed once the splash itself has loaded
        // metadata again.
        KaiheiApplication.getInstance().setMetaDataModels(null);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(TestSupport.runUntil(() -> KaiheiApplication.getInstance().getMetaDataModels() != null, 15000));
        // The splash is finished and then taken through to destroy. The test passes only if no
        // activity start is recorded in the 1500 ms that follow, so the delayed move to
        // MainActivity must not fire after the splash closes.
        welcome.get().finish(); // back pressed: the splash screen closes
        welcome.pause().stop().destroy();
        assertNull(TestSupport.nextStarted(1500));
    }

    @Test
    public void firstLoginGoesToFillUserInfo() {
        TestSupport.login("13800000002", "secret2");
        launchFromLauncher();
        Intent next = TestSupport.nextStarted(15000);
        assertEquals(FillUserInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backendDownStillLoadsMetadataAndMovesOn() {
        // The working host is kept so it can be restored in the finally block; later tests in the
        // process read the same property.
        String host = TestSupport.startBackend();
        UserInfoUtil.clearUserInfo();
        KaiheiApplication.getInstance().setMetaDataModels(null);
        // Port 1 on the loopback address refuses connections. The non-empty game list asserted
        // below is what shows that metadata still ended up loaded.
        System.setProperty(BaseConfig.HOST_PROPERTY, "http://127.0.0.1:1");
        try {
            launchFromLauncher();
            Intent next = TestSupport.nextStarted(15000);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(KaiheiApplication.getInstance().getAllGameLists().isEmpty());
        } finally {
            System.setProperty(BaseConfig.HOST_PROPERTY, host);
        }
    }

    @Test
    public void newerVersionIsOfferedOnceNotOnEveryReturnToMainActivity() {
        TestSupport.loginWithProfile("13800000003", "secret3", "阿白");
        String path = "/api/v3/index/getVersion";
        // The version route answers with version 2 and force 0; the test expects this to be
        // offered as an update exactly once.
        BackendStandIn.route(path, c -> JSON.parseObject("{\"app\":{\"version\":2,\"force\":0}}"));
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.run(1500);
            // Cycles MainActivity through pause, stop, restart and resume, as when it returns
            // after the update screen closes.
            main.pause().stop().restart().start().resume(); // back from the closed update screen
            TestSupport.run(1500);
            int offered = 0;
            Intent next;
            // Drains every recorded start and counts only those aimed at UpdateActivity; intents
            // without a component are skipped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ComponentName to = next.getComponent();
                offered += to != null && to.getClassName().equals(UpdateActivity.class.getName()) ? 1 : 0;
            }
            assertEquals(1, offered);
        } finally {
            // Restores the route to the version in the metadata.json resource; the "\\A" delimiter
            // makes the whole stream one token.
            Scanner data = new Scanner(BackendStandIn.class.getResourceAsStream("metadata.json"), "UTF-8");
            Object version = JSON.parseObject(data.useDelimiter("\\A").next()).get("version");
            BackendStandIn.route(path, c -> version);
            // Removes the sticky event and the stored update info so that later tests do not start
            // with a pending update.
            EventBus.getDefault().removeStickyEvent(AppUpdateEvent.class);
            AppUpdateHelper.setUpdateVersionInfo(null);
        }
    }
}
