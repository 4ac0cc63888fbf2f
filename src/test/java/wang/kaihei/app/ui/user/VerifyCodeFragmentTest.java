/*
 * Runs a password reset from the login screen. The forgot-password link opens a page that rejects
 * a five-character password, then accepts "newpass1" and moves on to code entry. A wrong SMS code
 * is refused and leaves the stored password untouched. The code BackendStandIn reports then
 * changes the password.
 */
package wang.kaihei.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.view.account.LoginActivity;
import wang.kaihei.server.BackendStandIn;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeFragmentTest {

    @Test
    public void resetsThePasswordWithAnSmsCode() {
        String phone = "13900000112";
        // Logging in once makes the stored password "secret1"; clearing user info afterwards
        // starts the flow signed out.
        TestSupport.login(phone, "secret1");
        UserInfoUtil.clearUserInfo();
        Activity login = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login.findViewById(R.id.tv_login_forget_password));
        Activity getPass = TestSupport.launch(TestSupport.nextStarted(5000));
        type(getPass.getWindow().getDecorView(), R.id.et_register_mobile, phone);
        type(getPass.getWindow().getDecorView(), R.id.et_register_password, "12345");
        tap(getPass.findViewById(R.id.next_tv));
        // "12345" has five characters, below the 6 to 16 range, so the page does not move on.
        assertEquals("密码长度应为6-16位", toast("密码长度应为6-16位"));
        type(getPass.getWindow().getDecorView(), R.id.et_register_password, "newpass1");
        tap(getPass.findViewById(R.id.next_tv));

        Activity verify = TestSupport.launch(TestSupport.nextStarted(5000));
        tap(verify.findViewById(R.id.btn_register_get_verify_code));
        TextView tip = verify.findViewById(R.id.tip_tv);
        // Waits for the "sent" tip, so that a code exists before BackendStandIn is asked for it.
        assertTrue(TestSupport.runUntil(() -> ("验证码已发送短信到 " + phone).contentEquals(tip.getText()), 10000));
        String code = BackendStandIn.smsCode(phone);
        // Types a code guaranteed to differ from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        type(verify.getWindow().getDecorView(), R.id.et_register_verify_code, code.equals("000000") ? "111111" : "000000");
        tap(verify.findViewById(R.id.next_tv));
        assertEquals("验证码错误", toast("验证码错误"));
        // A refused code must leave the stored password at "secret1".
        assertEquals("secret1", Records.first("users", "phoneNumber", phone).getString("pass"));

        type(verify.getWindow().getDecorView(), R.id.et_register_verify_code, code);
        tap(verify.findViewById(R.id.next_tv));
        // Polls for up to 10000 ms, because the password change lands in the record only after the
        // request completes.
        assertTrue(TestSupport.runUntil(() -> "newpass1".equals(Records.first("users", "phoneNumber", phone).getString("pass")), 10000));
    }
}
