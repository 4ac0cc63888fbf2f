/*
 * Test of the intro step of the partner application and the record screen it leads to. Game id and
 * QQ are written to preferences first, the intro screen refuses an empty intro with a toast, and
 * submitting a typed intro starts the apply-record screen while the server records hold the
 * application under the logged-in uid. The record screen's list is then polled until its first row
 * is built, that row shows the review status and the intro label, and tapping apply again answers
 * with a waiting toast.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class SparringApplyIntroActivityTest {

    @Test
    public void appliesAndSeesTheApplyRecord() {
        // The uid is kept to find the stored application in the mentorApplies records afterwards.
        String uid = TestSupport.login("13900001501", "secret1").basicInfo.id;
        // These preference keys are written so the intro screen can be launched directly with a
        // game and a QQ number already chosen.
        PreferenceHelper.write("SPARRING_APPLY_GAME_ID", "1");
        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_QQ", "10001");
        Activity intro = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringApplyIntroActivity.class));
        intro.findViewById(R.id.text_next_step).performClick();
        // With the intro empty, next stops at this toast and no screen is started.
        assertEquals("请输入您的游戏简介", ShadowToast.getTextOfLatestToast());

        ((EditText) intro.findViewById(R.id.edit_intro)).setText("上单稳定，擅长带新人上分");
        intro.findViewById(R.id.text_next_step).performClick();
        Intent next = TestSupport.nextStarted(10000);
        assertEquals(SparringApplyRecordActivity.class.getName(), next.getComponent().getClassName());
        // The stored application must carry the intro exactly as typed, looked up by the uid of
        // the logged-in account.
        assertEquals("上单稳定，擅长带新人上分", Records.where("mentorApplies", "uid", uid).get(0).getString("intro"));

        Activity record = TestSupport.launch(next);
        ListView list = record.findViewById(R.id.bottom_refresh_list_view);
        // The adapter is set and rows are built only after loading, so the poll needs an adapter,
        // at least one row and a subtitle view in row 0 before anything is read from it.
        assertTrue(TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getAdapter().getView(0, null, list).findViewById(R.id.text_subtitle) != null, 10000));
        // Row 0 is built fresh through getView with no recycled view, the same way the poll built
        // it.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("审核中", ((TextView) row.findViewById(R.id.text_subtitle)).getText().toString());
        TextView key = (TextView) row.findViewById(R.id.text_info_title);
        assertEquals("游戏简介", key.getText().toString());
        record.findViewById(R.id.text_apply_sparring).performClick();
        // While the application is still under review, the apply button only shows this toast; it
        // is polled because the toast may follow a request.
        assertTrue(TestSupport.runUntil(() -> "你的申请正在审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
