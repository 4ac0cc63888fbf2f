/*
 * Robolectric test of the about screen, reached from the settings page. It checks that the version
 * label is the app name followed by the application's version name. It also checks that tapping
 * the statement row opens a SimpleBackActivity on the web page.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.tap;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.ui.helper.SimpleBackActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void showsTheVersionAndTheTermsFromTheSettings() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000181", "secret1", "阿明");
        Activity settings = Mine.page(SimpleBackPage.SETTING, null);
        tap(settings.findViewById(R.id.rl_sparring_about_us));
        // The settings row only starts an intent, so the test launches that intent itself to get
        // the about activity.
        Activity about = TestSupport.launch(TestSupport.nextStarted(2000));
        assertTrue(about instanceof AboutAppActivity);
        assertEquals("开黑大师 " + KaiheiApplication.getInstance().getAppVersionName(),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        tap(about.findViewById(R.id.layout_statement));
        Intent terms = TestSupport.nextStarted(2000);
        // The default of -1 makes a missing page extra fail the comparison instead of matching.
        assertEquals(SimpleBackPage.WEB_PAGE.getValue(), terms.getIntExtra(SimpleBackActivity.CONTENT_KEY, -1));
    }
}
