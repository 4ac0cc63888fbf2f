/*
 * Checks the login screen's phone-and-password validation and success. It also checks that a QQ
 * login on an install with no stored user raises no toast within a second.
 */
package wang.kaihei.app.reborn.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.framework.UserInfoUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInWithPhoneAndPasswordAndShowsTheWrongPassword() {
        String phone = "13900000102";
        // The account is created by a first login, then clearUserInfo logs the app out so the
        // screen starts signed out.
        TestSupport.login(phone, "secret1");
        UserInfoUtil.clearUserInfo();
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        View root = a.getWindow().getDecorView();
        // An empty form is refused with the phone prompt before any password check.
        tap(a.findViewById(R.id.tv_login_commit));
        assertEquals("请输入手机号", toast("请输入手机号"));

        type(root, R.id.et_login_mobile, phone);
        type(root, R.id.et_login_password, "wrong12");
        tap(a.findViewById(R.id.tv_login_commit));
        assertEquals("密码错误", toast("密码错误"));

        type(root, R.id.et_login_password, "secret1");
        tap(a.findViewById(R.id.tv_login_commit));
        // Success finishes the screen with RESULT_OK; the poll waits up to 10 seconds for the
        // login reply.
        assertTrue(TestSupport.runUntil(a::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(UserInfoUtil.isLogin());
    }

    @Test
    public void thirdPartyLoginOnAFreshInstallAuthorizesInsteadOfCheckingThePhone() {
        // Only the backend is started and no login happens, so the app has no stored user.
        TestSupport.startBackend();
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(a.findViewById(R.id.ll_login_third_qq));
        TestSupport.run(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
