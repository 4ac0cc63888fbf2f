/*
 * Checks the single-recipient red envelope screen. Two users log in: the first is the recipient
 * whose id goes in the intent, and the one logged in last sends. The first test shows that 300
 * raises the beyond notice and keeps commit off, and that 5 turns commit on. Its payment dialog
 * then offers Alipay and hides the balance option. The second test runs under the German locale
 * and expects "2.10" to be stored as 210 in the packet found by the recipient's id.
 */
package wang.kaihei.app.reborn.view.redenvelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class CreateSingleRedEnvelopesActivityTest {

    @Test
    public void rejectsTooMuchThenOffersThePaymentWays() {
        // The recipient's id is kept for the intent. The second login makes the other user the
        // sender.
        String friend = TestSupport.login("13900001502", "secret1").basicInfo.id;
        TestSupport.login("13900001503", "secret1");
        Activity create = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CreateSingleRedEnvelopesActivity.class)
                .putExtra(CreateSingleRedEnvelopesActivity.ARGUMENT_USER_ID, friend));
        EditText amount = create.findViewById(R.id.et_create_single_red_envelopes_amount);
        View commit = create.findViewById(R.id.btn_create_single_red_envelopes_commit);
        assertFalse(commit.isEnabled());
        // Nothing entered yet, so the display reads 0.00 and commit is off.
        assertEquals("0.00", ((TextView) create.findViewById(R.id.tv_create_single_red_envelopes_display_amount)).getText().toString());
        amount.setText("300");
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_create_single_red_envelopes_beyond).getVisibility());
        assertFalse(commit.isEnabled());

        amount.setText("5");
        assertEquals("5.00", ((TextView) create.findViewById(R.id.tv_create_single_red_envelopes_display_amount)).getText().toString());
        // Five is within bounds, so commit turns on and the display shows 5.00.
        assertTrue(commit.isEnabled());
        commit.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(pay);
        // For a single envelope the balance option is hidden, and only the Alipay row is checked
        // as visible.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_dialog_payment_way_balance).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_dialog_payment_way_alipay).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void asksForTheShownAmountToTheCentWhereCommasMarkDecimals() {
        String friend = TestSupport.login("13900001581", "secret1").basicInfo.id;
        TestSupport.login("13900001582", "secret1");
        Activity create = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CreateSingleRedEnvelopesActivity.class)
                .putExtra(CreateSingleRedEnvelopesActivity.ARGUMENT_USER_ID, friend));
        ((EditText) create.findViewById(R.id.et_create_single_red_envelopes_amount)).setText("2.10");
        create.findViewById(R.id.btn_create_single_red_envelopes_commit).performClick();
        // Choosing Alipay creates the packet record. Its placeKey holds the recipient id, and that
        // is how it is found.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_payment_way_alipay).performClick();
        assertTrue(TestSupport.runUntil(() -> Records.first("redPackets", "placeKey", friend) != null, 10000));
        // The amount is stored in hundredths: 2.10 becomes 210, even though the locale uses a
        // comma for decimals.
        assertEquals(210, Records.first("redPackets", "placeKey", friend).getIntValue("amount"));
    }
}
