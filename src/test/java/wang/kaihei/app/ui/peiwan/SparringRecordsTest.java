/*
 * A single flow fills every record screen. The buyer creates an order, the partner takes it and
 * reports the buyer, and the buyer confirms the partner. Each record screen is opened as the user
 * it belongs to. Peiwan.use switches the current user between steps, so each request and screen
 * acts for the intended person.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;

/** Credit, points, charm and experience records, each from what the user did before. */
@RunWith(RobolectricTestRunner.class)
public class SparringRecordsTest {

    @Test
    public void recordsFollowOrdersAndReports() {
        LoginDataModel partner = Peiwan.partner("13600000501", "2", "1");
        LoginDataModel boss = TestSupport.loginWithProfile("13600000502", "secret", "老板");
        String orderId = JSON.parseObject(Peiwan.post("/v13/order/create", "subServiceId[0]", "2011",
                "startTime", "2030-01-01 20:00:00", "duration", "1", "payType", "1")).getString("orderId");
        String points = TestSupport.screen(Peiwan.open(SparringJifenRecordActivity.class));
        // Creating the order earns the buyer +5 points under 发布约单.
        assertTrue(points, points.contains("发布约单") && points.contains("+5"));

        Peiwan.use(partner);
        // The partner takes the order here, before the buyer confirms with mentorList[0] set to
        // this partner; the take earns +10 experience under 抢单.
        Peiwan.post("/v12/order/receive", "orderId", orderId);
        String exp = TestSupport.screen(Peiwan.open(SparringExperienceRecordActivity.class));
        assertTrue(exp, exp.contains("抢单") && exp.contains("+10"));
        Peiwan.post("/api/v3/report/create", "reportedUserId", boss.basicInfo.userId, "reportType", "2", "content", "骗子");

        Peiwan.use(boss);
        Peiwan.post("/v13/order/confirm", "orderId", orderId, "mentorList[0]", partner.basicInfo.userId, "channel", "alipay");
        Activity credit = Peiwan.open(CreditInfoActivity.class);
        // A new buyer showed 信用分100 in the confirm test; the buyer reported once above is expected
        // at 90 here.
        assertTrue(TestSupport.screen(credit).contains("当前信用分：90"));

        Peiwan.use(partner);
        String charm = TestSupport.screen(Peiwan.open(SparringMeiliRecordActivity.class));
        // Back as the partner, the charm record must show a +1 after the confirmed order.
        assertTrue(charm, charm.contains("+1"));
    }
}
