/*
 * Signs in as a partner, opens the profile editor and follows two of its child editors. The
 * contact editor's weixin id and visibility switch are saved through the title-bar action, then
 * read back from getmyInfo. The signature editor's returned text must be offered again when it is
 * reopened, before any save. Each child's result is handed back with receiveResult, because the
 * launched screens are separate Robolectric activities.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PeiwanEditProfileActivityTest {

    @Test
    public void partnerSavesWeixinId() {
        TestSupport.loginWithProfile("13600000901", "secret", "陪练小黑");
        Activity profile = Peiwan.open(PeiwanEditProfileActivity.class);
        // The nickname given at sign-in is shown on the profile.
        assertEquals("陪练小黑", Peiwan.text(profile, R.id.text_nick_name));

        profile.findViewById(R.id.layout_contact_info).performClick();
        Intent edit = TestSupport.nextStarted(5000);
        Activity weixin = TestSupport.launch(edit);
        ((EditText) weixin.findViewById(R.id.edi_weixin)).setText(" kaihei_wx ");
        weixin.findViewById(R.id.wexin_visible_toggle).performClick();
        weixin.onBackPressed();
        assertEquals("kaihei_wx", shadowOf(weixin).getResultIntent().getStringExtra("wexinNumber"));
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(weixin).getResultIntent());

        // The title-bar right text saves the profile. The 1000 ms run lets the request finish
        // before getmyInfo is read; wxSwitch 1 follows from the single toggle tap above.
        profile.findViewById(R.id.text_titlebar_right).performClick();
        TestSupport.run(1000);
        String mine = Peiwan.post("/api/v10/user/getmyInfo");
        assertTrue(mine, mine.contains("\"wx\":\"kaihei_wx\"") && mine.contains("\"wxSwitch\":\"1\""));
    }

    @Test
    public void signatureEditorReopensWithTheEditNotYetSaved() {
        TestSupport.loginWithProfile("13600000941", "secret", "陪练小白");
        Activity profile = Peiwan.open(PeiwanEditProfileActivity.class);
        profile.findViewById(R.id.layout_sign).performClick();
        Intent edit = TestSupport.nextStarted(5000);
        // Result code 1 carrying a content extra is delivered as the signature editor's answer.
        // Nothing is sent to the server before the editor is opened again, and it must receive
        // 周末陪练 as its text extra.
        shadowOf(profile).receiveResult(edit, 1, new Intent().putExtra("content", "周末陪练"));
        profile.findViewById(R.id.layout_sign).performClick();
        assertEquals("周末陪练", TestSupport.nextStarted(5000).getStringExtra("text"));
    }
}
