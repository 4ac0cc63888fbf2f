/*
 * Follows a recharge to the payment screen and back: the payment activity is built and set up
 * without paying, and its result is handed back to the recharge screen. The test then checks the
 * cancel toast, the charge record and the unchanged balance.
 */
package wang.kaihei.app.reborn.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.tap;
import static wang.kaihei.app.UiActions.toast;
import static wang.kaihei.app.UiActions.type;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void rechargeGoesToPaymentWhichStaysUnpaid() {
        String uid = TestSupport.login("13900000105", "secret1").basicInfo.id;
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        // A typed amount of 0 must leave the commit button disabled.
        type(a.getWindow().getDecorView(), R.id.et_recharge_amount, "0");
        assertFalse(a.findViewById(R.id.btn_recharge_commit).isEnabled());

        // Tapping the 50 preset must enable commit, since the next tap is expected to start
        // payment.
        tap(a.findViewById(R.id.tv_recharge_amount_50));
        tap(a.findViewById(R.id.btn_recharge_commit));
        Intent pay = TestSupport.nextStarted(10000);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        shadowOf(a).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("已取消支付", toast("已取消支付"));

        JSONObject charge = Records.first("charges", "uid", uid);
        // The charge amount is stored times 100: the 50 preset gives 5000.
        assertEquals(5000, charge.getIntValue("amount"));
        assertEquals("alipay", charge.getString("channel"));
        assertEquals(0.0, Records.byId("users", uid).getDoubleValue("userMoney"), 0);
        // A cancelled payment leaves the recharge screen open.
        assertFalse(a.isFinishing());
    }
}
