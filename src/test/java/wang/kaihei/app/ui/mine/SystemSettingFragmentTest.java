/*
 * Drives the settings page as a signed-in user: checks which rows it shows, opens the message
 * alert page from it and flips the message sound there, then logs out through the confirm dialog.
 * The sound check reads the chat helper's model before and after the tap, so it holds whichever
 * value the setting starts with. The logout is checked both by the login flag and by the main
 * screen being started.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static wang.kaihei.app.UiActions.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.helper.SimpleBackActivity;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingFragmentTest {

    @Test
    public void turnsTheMessageSoundOffThenLogsOut() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000141", "secret1", "阿明");
        Activity settings = Mine.page(SimpleBackPage.SETTING, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_sparring_modify_password).getVisibility());
        // The older rows, each of which must be hidden while the password row is shown.
        for (int older : new int[] {R.id.notification_tv, R.id.about_tv, R.id.check_update_tv, R.id.logout_tv}) {
            assertEquals(View.GONE, settings.findViewById(older).getVisibility());
        }

        tap(settings.findViewById(R.id.rl_sparring_message_notify));
        // The notify row does not swap the page in place: it starts a new SimpleBackActivity whose
        // content key selects the alert page, and the test launches that intent itself.
        Intent next = TestSupport.nextStarted(2000);
        assertEquals(SimpleBackPage.MESSAGE_ALERT_SETTING.getValue(), next.getIntExtra(SimpleBackActivity.CONTENT_KEY, -1));
        Activity alerts = TestSupport.launch(next);
        boolean sound = EasemobHelper.getInstance().getModel().getSettingMsgSound();
        tap(alerts.findViewById(R.id.sound_toggle));
        assertEquals(!sound, EasemobHelper.getInstance().getModel().getSettingMsgSound());

        tap(settings.findViewById(R.id.text_login_out));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        // Gives the logout time to finish before the login flag is read.
        TestSupport.run(500);
        assertFalse(UserInfoUtil.isLogin());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(2000).getComponent().getClassName());
    }
}
