/*
 * Covers the partner's side of pricing. A skill opened from the skill list needs a price before
 * its switch takes effect, and a price chosen in the dialog is saved to the service detail. On
 * SettingPriceSelectActivity, typed values under 1 are refused with a toast, while an accepted
 * value is returned under price and the screen finishes.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.widget.CommonTitleBar;

@RunWith(RobolectricTestRunner.class)
public class SparringSettingActivityTest {

    @Test
    public void partnerPricesAndOpensASkill() {
        TestSupport.loginWithProfile("13600000401", "secret", "陪练");
        // The price choices come from the stored metadata, as its update stores it.
        MetadataUtil.getInstance().saveMetaData(Peiwan.post("/meta/data/data"));
        Activity skills = Peiwan.open(SparringSkillActivity.class);
        assertTrue(TestSupport.screen(skills).contains("未开启"));
        ((ListView) skills.findViewById(R.id.lv_peiwan_skill)).performItemClick(null, 0, 0);
        Activity setting = TestSupport.launch(TestSupport.nextStarted(5000));

        setting.findViewById(R.id.spa_toggle).performClick();
        TestSupport.run(500);
        // The switch is refused with this toast while no price is set.
        assertEquals("请先设置价格", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.price_layout).performClick();
        // Submitting the dialog without choosing keeps its preset, 10元/小时, and the detail request
        // then reports unitPrice 10 with isOpen 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        TestSupport.run(500);
        assertEquals("10元/小时", Peiwan.text(setting, R.id.price));
        String detail = Peiwan.post("/api/v3/mentorservice/detail", "serviceId", "1");
        assertTrue(detail, detail.contains("\"unitPrice\":10") && detail.contains("\"isOpen\":1"));
        // A freshly opened skill list now shows the skill as 已开启.
        assertTrue(TestSupport.screen(Peiwan.open(SparringSkillActivity.class)).contains("已开启"));
    }

    @Test
    public void typedPriceIsCheckedThenReturned() {
        TestSupport.loginWithProfile("13600000402", "secret", "陪练");
        // The screen starts from the price extra 25; the typed text replaces it before each click.
        Activity price = Peiwan.open(SettingPriceSelectActivity.class, "price", "25");
        EditText mine = price.findViewById(R.id.edit_price_mine);
        CommonTitleBar bar = price.findViewById(R.id.title_bar);
        mine.setText("0");
        bar.getTextRight().performClick();
        // 0 is below the 1元 floor, so the title-bar action shows this toast and sets no result.
        assertEquals("价格不能低于1元!", ShadowToast.getTextOfLatestToast());
        mine.setText("60");
        bar.getTextRight().performClick();
        Intent result = shadowOf(price).getResultIntent();
        // 60 passes the check and comes back as a string under price, and the screen finishes.
        assertEquals("60", result.getStringExtra("price"));
        assertTrue(price.isFinishing());
    }
}
