/*
 * Robolectric test of the change-password page. The first submit uses mismatched new passwords,
 * the second a wrong old password, and the third valid values. Each submit should produce its own
 * toast. The last one should finish the page and store the new password.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    @Test
    public void changesThePasswordGivenTheOldOne() {
        String phone = "13900000113";
        TestSupport.login(phone, "secret1");
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.CONTENT_KEY, SimpleBackPage.CHANGE_PASSWORD.getValue()));
        View root = a.getWindow().getDecorView();
        type(root, R.id.old_pwd_et, "secret1");
        type(root, R.id.new_pwd_et, "newpass1");
        type(root, R.id.confirm_pwd_et, "newpass2");
        tap(a.findViewById(R.id.submit_tv));
        assertEquals("两次输入的密码不一致", toast("两次输入的密码不一致"));

        // The new-password field keeps "newpass1" from before, so only the old password and the
        // confirmation change here.
        type(root, R.id.old_pwd_et, "wrong12");
        type(root, R.id.confirm_pwd_et, "newpass1");
        tap(a.findViewById(R.id.submit_tv));
        assertEquals("原密码错误", toast("原密码错误"));

        // Only the old password is corrected, which leaves "newpass1" in both new-password fields.
        type(root, R.id.old_pwd_et, "secret1");
        tap(a.findViewById(R.id.submit_tv));
        assertEquals("密码修改成功", toast("密码修改成功"));
        assertTrue(a.isFinishing());
        // The stored record's pass field must hold the new value.
        assertEquals("newpass1", Records.first("users", "phoneNumber", phone).getString("pass"));
    }
}
