/*
 * Covers registration: a phone number must pass two checks before a code is requested, and a wrong
 * SMS code is refused. The right code logs the user in, stores the phone and starts
 * FillUserInfoActivity.
 */
package wang.kaihei.app.reborn.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.ui.user.FillUserInfoActivity;
import wang.kaihei.server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithPhoneAndSmsCodeThenFillsProfile() {
        TestSupport.startBackend();
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        String phone = "13900000101";
        type(a.getWindow().getDecorView(), R.id.et_register_mobile, phone);
        tap(a.findViewById(R.id.btn_register_get_verify_code));
        // The code is read from the backend's record of codes sent to this phone, polled for up to
        // 10 seconds until it exists.
        TestSupport.runUntil(() -> BackendStandIn.smsCode(phone) != null, 10000);
        String code = BackendStandIn.smsCode(phone);
        type(a.getWindow().getDecorView(), R.id.et_register_password, "secret1");
        // The wrong code is chosen so it always differs from the real one: 000000, or 111111 when
        // the real code is 000000.
        type(a.getWindow().getDecorView(), R.id.et_register_verify_code, code.equals("000000") ? "111111" : "000000");
        tap(a.findViewById(R.id.tv_register_commit));
        assertEquals("验证码错误", toast("验证码错误"));

        type(a.getWindow().getDecorView(), R.id.et_register_verify_code, code);
        tap(a.findViewById(R.id.tv_register_commit));
        // Registration hands over to FillUserInfoActivity, which must be the next screen started.
        Intent next = TestSupport.nextStarted(10000);
        assertEquals(FillUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoUtil.isLogin());
        // The phone typed in the form must end up in the app's user info model.
        assertEquals(phone, KaiheiApplication.getInstance().getUserInfoDataModel().phoneNumber);
    }

    @Test
    public void checksThePhoneBeforeAskingForACode() {
        TestSupport.startBackend();
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // With the field empty, the reply asks for a correct phone. A five-digit value then gets
        // the format message, so the two checks are separate.
        tap(a.findViewById(R.id.btn_register_get_verify_code));
        assertEquals("请输入正确的手机号", toast("请输入正确的手机号"));
        type(a.getWindow().getDecorView(), R.id.et_register_mobile, "12345");
        tap(a.findViewById(R.id.btn_register_get_verify_code));
        assertEquals("手机号格式不正确", toast("手机号格式不正确"));
    }
}
