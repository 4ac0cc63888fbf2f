/*
 * Robolectric tests of the partner certifications. Each test resets the backend, logs in with its
 * own phone number, and opens a certification page through UIHelper. It then checks the toast and,
 * where there is one, the mentor info stored on the user record. The cash test fills the whole
 * form, answers the photo and crop intents, and waits for the auth settings screen to show the
 * certified label.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.peiwan.SparringAuthSettingActivity;
import wang.kaihei.server.BackendStandIn;
import wang.kaihei.server.Records;

/** The partner's certifications: reputation, WeChat, type and cash. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateTest {

    /**
     * Reads the stored user by phone and returns the nested Mentor.mentorInfo object, which each
     * test checks after submitting.
     */
    private static JSONObject mentorInfo(String phone) {
        return Records.first("users", "phoneNumber", phone).getJSONObject("Mentor").getJSONObject("mentorInfo");
    }

    @Test
    public void reputationNeedsOneTickedPledge() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000151", "secret1", "阿明");
        UIHelper.showAuthReputation(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        // Submitting with no pledge ticked must be refused.
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("至少勾选一项", toast("至少勾选一项"));
        tap(a.findViewById(R.id.ll_sparring));
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("申请认证成功", toast("申请认证成功"));
        assertTrue(a.isFinishing());
        // Ticking the ll_sparring pledge is expected to be stored as a one-element array holding
        // "1".
        assertEquals("[\"1\"]", mentorInfo("13700000151").getJSONArray("mentorCreditInfo").toJSONString());
    }

    @Test
    public void typeIsTheCheckedOne() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000152", "secret1", "阿明");
        UIHelper.showAuthType(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        // The page has no ids for these views, so they are found by position. The container's
        // first child is the page root, with the radio group at index 1 and the button at index 2.
        // Reordering the layout breaks these lookups.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(R.id.simple_back_container)).getChildAt(0);
        RadioGroup types = (RadioGroup) root.getChildAt(1);
        Button submit = (Button) root.getChildAt(2);
        tap(submit);
        assertEquals("请选择认证类型", toast("请选择认证类型"));
        ((RadioButton) types.getChildAt(1)).setChecked(true); // 认证大神
        tap(submit);
        assertEquals("申请认证成功", toast("申请认证成功"));
        // Checking the radio button at index 1 is expected to be stored as type "2".
        assertEquals("2", mentorInfo("13700000152").getString("mentorTypeCertify"));
    }

    @Test
    public void cashCertificationShowsCertified() throws Exception {
        Mine.reset();
        TestSupport.loginWithProfile("13700000154", "secret1", "阿明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UIHelper.showAuthenticate(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        View root = a.getWindow().getDecorView();
        type(root, R.id.edit_name, "王明");
        tap(a.findViewById(R.id.layout_sex));
        // Picks the item at index 1 of the sex chooser dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        type(root, R.id.edit_idcard, "11010119900101123X");
        type(root, R.id.edit_zhifubao, "ming@alipay");
        tap(a.findViewById(R.id.btn_apply_authenticate_get_verify_code));
        type(root, R.id.et_apply_authenticate_verify_code, BackendStandIn.smsCode("13700000154"));
        // The user picks a photo and crops it.
        tap(a.findViewById(R.id.image_choose_photo));
        Intent pick = TestSupport.nextStarted(2000);
        // This picker answers through a "select_result" string-list extra, not through a data URI
        // as the apply test does.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList("/sdcard/idcard.jpg"))));
        Mine.crop(a);
        tap(a.findViewById(R.id.text_submit));
        assertEquals("提交成功！", toast("提交成功！"));

        Activity auth = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SparringAuthSettingActivity.class));
        TextView cash = auth.findViewById(R.id.tv_sparring_setting_verify_cash);
        // The auth settings screen loads its status asynchronously, so the test waits up to 5000
        // ms for the label to read "已认证".
        TestSupport.runUntil(() -> "已认证".contentEquals(cash.getText()), 5000);
        assertEquals("已认证", cash.getText().toString());
    }

    @Test
    public void weChatNeedsTheClient() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000153", "secret1", "阿明");
        UIHelper.showAuthWx(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        // The test environment has no WeChat client installed, so authorising is expected to stop
        // at the install prompt.
        tap(a.findViewById(R.id.tv_author));
        assertEquals("请先安装微信客户端", toast("请先安装微信客户端"));
    }
}
