package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.server.Records;

/** The partner's certifications: reputation, WeChat and type. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateTest {

    private static JSONObject mentorInfo(String phone) {
        return Records.first("users", "phoneNumber", phone).getJSONObject("Mentor").getJSONObject("mentorInfo");
    }

    @Test
    public void reputationNeedsOneTickedPledge() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000151", "secret1", "阿明");
        UIHelper.showAuthReputation(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("至少勾选一项", toast("至少勾选一项"));
        tap(a.findViewById(R.id.ll_sparring));
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("申请认证成功", toast("申请认证成功"));
        assertTrue(a.isFinishing());
        assertEquals("[\"1\"]", mentorInfo("13700000151").getJSONArray("mentorCreditInfo").toJSONString());
    }

    @Test
    public void typeIsTheCheckedOne() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000152", "secret1", "阿明");
        UIHelper.showAuthType(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(R.id.simple_back_container)).getChildAt(0);
        RadioGroup types = (RadioGroup) root.getChildAt(1);
        Button submit = (Button) root.getChildAt(2);
        tap(submit);
        assertEquals("请选择认证类型", toast("请选择认证类型"));
        ((RadioButton) types.getChildAt(1)).setChecked(true); // 认证大神
        tap(submit);
        assertEquals("申请认证成功", toast("申请认证成功"));
        assertEquals("2", mentorInfo("13700000152").getString("mentorTypeCertify"));
    }

    @Test
    public void weChatNeedsTheClient() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000153", "secret1", "阿明");
        UIHelper.showAuthWx(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        tap(a.findViewById(R.id.tv_author));
        assertEquals("请先安装微信客户端", toast("请先安装微信客户端"));
    }
}
