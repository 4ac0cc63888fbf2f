/*
 * Drives the personal-label flow under Robolectric: a logged-in user opens the edit screen, its
 * first label slot must start SelectPersonalLabelActivity, and the test launches that intent
 * itself. It then picks a label, confirms, and hands the select screen's result back to the edit
 * screen with receiveResult. The pick is checked twice: in the edit screen's text and in the
 * user's server record.
 */
package wang.kaihei.app.reborn.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalLabelActivityTest {

    @Test
    public void picksACustomLabelAndSavesIt() {
        // The user id is kept only to look up the server record at the end.
        String uid = TestSupport.login("13900000106", "secret1").basicInfo.id;
        Activity edit = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), EditPersonalLabelActivity.class));
        edit.findViewById(R.id.rl_personal_label_container_1).performClick();
        Intent pick = TestSupport.nextStarted(5000);
        assertEquals(SelectPersonalLabelActivity.class.getName(), pick.getComponent().getClassName());

        Activity select = TestSupport.launch(pick);
        GridView grid = select.findViewById(R.id.gv_select_personal_label);
        // The grid fills after a load, so the test polls up to 10 seconds for an adapter holding
        // all four labels.
        assertTrue(TestSupport.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4, 10000));
        // getView builds the row at index 1 straight from the adapter, so the test does not depend
        // on the grid having laid out its children.
        TextView label = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_select_personal_label_gv_item_text);
        assertEquals("技术流", label.getText().toString());
        label.performClick();
        select.findViewById(R.id.text_titlebar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Passing the same intent lets the shadow find the request code the edit screen used, so
        // the edit screen's result handler sees the pick.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TextView shown = edit.findViewById(R.id.rl_personal_label_text_1);
        assertTrue(TestSupport.runUntil(() -> "技术流".contentEquals(shown.getText()), 10000));
        assertEquals("技术流", Records.byId("users", uid).getJSONArray("achieves").getJSONObject(0).getString("labelName"));
    }
}
