/*
 * Drives the withdrawal screen end to end for a user whose profile is "陪练". The balance is set in
 * the users record and the user info is reloaded before the screen opens. An SMS code is requested
 * and a deliberately wrong code is refused. The code BackendStandIn reports is then accepted, and
 * the records screen lists the new request. A second test checks that a lone decimal point keeps
 * submit disabled, even with a code typed in.
 */
package wang.kaihei.app.ui.peiwan.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.BackendStandIn;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class ApplyTixianActivityTest {

    private static final String PHONE = "13600000701";

    @Test
    public void partnerWithdrawsEarningsAndSeesTheRecord() {
        TestSupport.loginWithProfile(PHONE, "secret", "陪练");
        // The partner's earnings from served orders have reached the balance.
        Records.first("users", "phoneNumber", PHONE).put("userMoney", 100.0);
        // Reloaded after the record edit so the screen opened next can start from the balance of
        // 100.0 rather than the value read at login.
        TestSupport.reloadMyUserInfo();

        Activity apply = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyTixianActivity.class));
        // The number is masked to its first three and last four digits: 13600000701 becomes
        // 136****0701.
        assertEquals("136****0701", ((android.widget.TextView) apply.findViewById(R.id.tv_user_phoneNO)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_tixian_amount)).setText("30");
        apply.findViewById(R.id.btn_get_verify_code).performClick();
        // Runs pending work for up to 1000 ms so the code request can finish before BackendStandIn
        // is asked for the code.
        TestSupport.run(1000);
        EditText code = apply.findViewById(R.id.et_verify_code);
        // Picks a code that can never match the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        code.setText("000000".equals(BackendStandIn.smsCode(PHONE)) ? "111111" : "000000");
        apply.findViewById(R.id.btn_submit_tixian_apply).performClick();
        TestSupport.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The same field and button are reused, so this retry shows that a refused code leaves the
        // form usable.
        code.setText(BackendStandIn.smsCode(PHONE));
        apply.findViewById(R.id.btn_submit_tixian_apply).performClick();
        TestSupport.run(1000);
        assertEquals("已提交提现申请", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());

        String records = TestSupport.screen(TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), TixianRecordActivity.class)));
        // The 30 typed earlier must come back formatted with two decimals as "30.00", together
        // with the pending status; the screen text is the failure message.
        assertTrue(records, records.contains("正在处理") && records.contains("30.00"));
    }

    @Test
    public void aLoneDecimalPointLeavesTheApplyButtonOff() {
        TestSupport.loginWithProfile("13600000702", "secret", "陪练");
        Activity apply = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyTixianActivity.class));
        ((EditText) apply.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) apply.findViewById(R.id.et_tixian_amount)).setText(".");
        // "." is not a number, so submit stays off even though the six-digit code is already
        // filled.
        assertFalse(apply.findViewById(R.id.btn_submit_tixian_apply).isEnabled());
    }
}
