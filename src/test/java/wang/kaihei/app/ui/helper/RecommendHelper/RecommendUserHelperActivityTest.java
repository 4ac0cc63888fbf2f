/*
 * The recommend helper is exercised from the partner's side once it lists the fixture's other
 * user. The first test follows the greeting flow. Greeting everyone before a greeting exists opens
 * GreetSettingActivity. A too-short intro is refused, and picking a reference fills the intro.
 * After saving, the same button greets directly, and a second round shows a dialog. The second
 * test checks the sex marker drawable on the first row. Both tests start from recommendedTo.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.order.OrderFixtures;

@RunWith(RobolectricTestRunner.class)
public class RecommendUserHelperActivityTest {

    @Test
    public void setsAGreetingAndGreetsTheRecommendedUsers() {
        Activity helper = recommendedTo("139170000");
        assertTrue(TestSupport.screen(helper).contains("阿强"));

        // no greeting set yet: greeting everyone opens the greet settings first
        helper.findViewById(R.id.tv_call).performClick();
        // The started intent is captured rather than launched, so the test launches the settings
        // screen itself.
        Intent settings = TestSupport.nextStarted(2000);
        assertEquals(GreetSettingActivity.class.getName(), settings.getComponent().getClassName());
        Activity greet = TestSupport.launch(settings);
        LinearLayout references = greet.findViewById(R.id.layout_reference_container);
        // The three reference greetings load asynchronously into the container.
        TestSupport.runUntil(() -> references.getChildCount() == 3, 10000);
        EditText intro = greet.findViewById(R.id.edit_intro);
        intro.setText("你好");
        greet.findViewById(R.id.text_setting_right).performClick();
        // "你好" is 2 characters, below the 8-character minimum, so saving is refused with a toast
        // and the screen stays open.
        assertEquals("至少输入8个字符", ShadowToast.getTextOfLatestToast());
        // Tapping the reference at index 1 replaces the intro with that reference's text.
        references.getChildAt(1).performClick();
        assertEquals("嗨，今晚有空一起上分吗？我带你飞~", intro.getText().toString());
        greet.findViewById(R.id.text_setting_right).performClick();
        // Saving finishes asynchronously, so the test waits for the activity to finish before
        // reading the toast.
        TestSupport.runUntil(greet::isFinishing, 10000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // With a greeting now stored, the same button greets the listed users directly instead of
        // opening settings.
        helper.findViewById(R.id.tv_call).performClick();
        TestSupport.runUntil(() -> TestSupport.screen(helper).contains("已打招呼"), 10000);
        // a second round finds nobody left to greet today
        helper.findViewById(R.id.tv_call).performClick();
        // There is a fixed 500 ms wait, then the latest dialog is read.
        TestSupport.run(500);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("请换一批后重试", message.getText().toString());
    }

    @Test
    public void showsTheMaleMarkerForAMaleUser() {
        ListView users = recommendedTo("154000000").findViewById(R.id.recommend_list);
        // the fixture's 阿强 is registered with sex 1
        View row = users.getAdapter().getView(0, null, users);
        TextView sex = row.findViewById(R.id.text_sex);
        // Index 0 of getCompoundDrawables is the left drawable. The shadow reports which resource
        // id that drawable was created from.
        assertEquals(R.drawable.icon_gender_male, shadowOf(sex.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The partner's recommend helper once it lists the fixture's other user. */
    private static Activity recommendedTo(String phonePrefix) {
        // Each test passes its own phone prefix, so the fixture's accounts differ between tests.
        OrderFixtures f = new OrderFixtures(phonePrefix);
        OrderFixtures.use(f.partner);
        Activity helper = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendUserHelperActivity.class));
        ListView users = helper.findViewById(R.id.recommend_list);
        // The helper waits for at least one row, and callers read row 0 as the fixture's other
        // user.
        TestSupport.runUntil(() -> users.getAdapter().getCount() > 0, 10000);
        return helper;
    }
}
