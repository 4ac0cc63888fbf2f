package wang.kaihei.app.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.account.MessageDispatchFragment;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.user.FillUserInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static Activity launchFromLauncher() {
        Activity welcome = TestSupport.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(welcome instanceof WelcomeActivity);
        return welcome;
    }

    @Test
    public void signedInUserReachesMainActivityAndSwitchesTab() {
        TestSupport.loginWithProfile("13800000001", "secret1", "阿黑");
        Activity welcome = launchFromLauncher();
        Intent next = TestSupport.nextStarted(15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertNotNull(KaiheiApplication.getInstance().getMetaDataModels());

        MainActivity main = (MainActivity) TestSupport.launch(next);
        RadioButton sparring = main.findViewById(R.id.bottombar_peilian);
        RadioButton message = main.findViewById(R.id.bottombar_xiaoxi);
        assertTrue(sparring.isChecked());
        message.performClick();
        TestSupport.run(300);
        assertTrue(message.isChecked());
        assertFalse(sparring.isChecked());
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof MessageDispatchFragment);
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
        String host = TestSupport.startBackend();
        UserInfoUtil.clearUserInfo();
        KaiheiApplication.getInstance().setMetaDataModels(null);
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
}
