/*
 * Follows a buyer's search for a partner. The path runs from the game list to a region, then to
 * the service screen for type 1, or for type 2 to a level screen and the master service screen. It
 * ends at the confirm screen. Each step taps a visible label with Peiwan.tap and launches the
 * intent that step starts. The price goes along as an int: 2000 is shown as 20.00, and 1500 plus a
 * ticked 750 becomes 2250.
 */
package wang.kaihei.app.ui.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SparringGameChooseActivityTest {

    @Test
    public void findsPartnersByGameRegionAndService() {
        // A single partner for game 2, service 1, created before the buyer signs in so that the
        // buyer is the current user afterwards.
        Peiwan.partner("13600000101", "2", "1");
        TestSupport.loginWithProfile("13600000102", "secret", "老板");
        // Both extras go in as ints; type 1 with PARAM_SUBSERVICEID 0 must list 王者荣耀 and 守望先锋.
        Activity games = Peiwan.open(SparringGameChooseActivity.class, "PARAM_SERVICE_TYPE", 1, "PARAM_SUBSERVICEID", 0);
        String screen = TestSupport.screen(games);
        assertTrue(screen, screen.contains("王者荣耀") && screen.contains("守望先锋"));

        Peiwan.tap(games, "王者荣耀");
        Intent regions = TestSupport.nextStarted(5000);
        assertEquals(SparringChooseRegionActivity.class.getName(), regions.getComponent().getClassName());
        Activity region = TestSupport.launch(regions);
        Peiwan.tap(region, "QQ区");
        Intent services = TestSupport.nextStarted(5000);
        assertEquals(SparringChooseServiceActivity.class.getName(), services.getComponent().getClassName());
        // The chosen region travels to the service screen as REGIONNAME.
        assertEquals("QQ区", services.getStringExtra("REGIONNAME"));

        Activity service = TestSupport.launch(services);
        // 20.00 is the 2000 unit price of the only base service, 陪玩开黑.
        assertEquals("20.00", Peiwan.text(service, R.id.tv_sum));
        service.findViewById(R.id.tv_choose).performClick();
        Intent confirm = TestSupport.nextStarted(5000);
        assertEquals(InvitationConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("PARAM_SERVICE_LIST").contains("陪玩开黑"));
        // The confirm intent carries the same 2000 as an int, which the confirm tests read through
        // PARAM_UNTI_PRICE.
        assertEquals(2000, confirm.getIntExtra("PARAM_UNTI_PRICE", 0));
    }

    @Test
    public void mastersAreChosenByLevel() {
        // Partner for game 1 with service 4; the confirm screen at the end must count this one
        // partner.
        Peiwan.partner("13600000104", "1", "4");
        TestSupport.loginWithProfile("13600000103", "secret", "老板");
        Activity games = Peiwan.open(SparringGameChooseActivity.class, "PARAM_SERVICE_TYPE", 2, "PARAM_SUBSERVICEID", 0);
        Peiwan.tap(games, "英雄联盟");
        Activity region = TestSupport.launch(TestSupport.nextStarted(5000));
        // Regions for 英雄联盟 use names such as 电信一 艾欧尼亚, and with type 2 the region step leads to
        // levels instead of services.
        Peiwan.tap(region, "电信一 艾欧尼亚");
        Intent levels = TestSupport.nextStarted(5000);
        assertEquals(SparringChooseLevelActivity.class.getName(), levels.getComponent().getClassName());
        Activity level = TestSupport.launch(levels);
        Peiwan.tap(level, "钻石");
        Intent master = TestSupport.nextStarted(5000);
        assertEquals(SparringMasterServiceActivity.class.getName(), master.getComponent().getClassName());
        // The SERVICE extra holds the master rows as JSON, the base one priced 1500.
        assertTrue(master.getStringExtra("SERVICE").contains("\"unitPrice\":1500"));
        Activity service = TestSupport.launch(master);
        // The master screen prints the sum with one decimal, 15.0, unlike the 20.00 of the
        // ordinary service screen.
        assertEquals("15.0", Peiwan.text(service, R.id.tv_sum));
        // every service row shows inside the scroll view, so the second (复盘讲解 7.50) can be ticked
        ListView list = service.findViewById(R.id.listview);
        // Equal counts mean every row has a laid-out child, so getChildAt(1) below returns the
        // second row and not null.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        list.getChildAt(1).findViewById(R.id.ll_right).performClick();
        // Ticking the 750 row raises the sum to 15.0 + 7.5 = 22.5.
        assertEquals("22.5", Peiwan.text(service, R.id.tv_sum));
        service.findViewById(R.id.tv_choose).performClick();
        Intent confirm = TestSupport.nextStarted(5000);
        // The confirm intent carries the ticked total as the int 2250.
        assertEquals(2250, confirm.getIntExtra("PARAM_UNTI_PRICE", 0));
        // the confirm screen asks with the master type (2) and counts the one master partner
        Activity invitation = TestSupport.launch(confirm);
        assertTrue(TestSupport.runUntil(() -> "1".equals(Peiwan.text(invitation, R.id.text_receive_number)), 5000));
    }
}
