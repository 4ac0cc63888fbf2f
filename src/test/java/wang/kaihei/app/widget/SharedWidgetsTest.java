/*
 * Checks three shared UI pieces against a plain Activity: GameAdapter rows, the OrderUserItem
 * fields with its rating part, and the AlertDialogManager menu and payment-way dialogs together
 * with the callbacks they report to.
 */
package wang.kaihei.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import wang.kaihei.app.R;
import wang.kaihei.app.adapter.GameAdapter;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;

/** Shared adapters, views and dialogs show what they are given and report taps. */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets a freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void gameAdapterRowsShowAccounts() {
        GameAccount a = new GameAccount();
        a.setNickname("提莫队长");
        a.setServerName("艾欧尼亚");
        ListView list = new ListView(activity);
        // A null convertView makes the adapter build a new row for the single account.
        View row = new GameAdapter(list, Arrays.asList(a)).getView(0, null, list);
        assertEquals("提莫队长", ((TextView) row.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("艾欧尼亚", ((TextView) row.findViewById(R.id.server_tv)).getText().toString());
    }

    @Test
    public void orderUserItemShowsUserAndOptionalParts() {
        OrderUserItem item = new OrderUserItem(activity, null);
        item.setUsername("安妮");
        item.setUserLocation("上海");
        assertEquals("安妮", ((TextView) item.findViewById(R.id.tv_user_name)).getText().toString());
        // The rating part starts hidden and appears only after setIsNeedRating(true).
        assertEquals(View.GONE, item.findViewById(R.id.spa_rating).getVisibility());
        item.setIsNeedRating(true);
        assertEquals(View.VISIBLE, item.findViewById(R.id.spa_rating).getVisibility());
    }

    @Test
    public void menuAndPaymentDialogsReportTheChoice() {
        // A one-element array lets the lambda record the index, since a captured local variable
        // cannot be reassigned.
        Integer[] picked = new Integer[1];
        new AlertDialogManager().showMenuDialog(activity, new String[]{"举报", "拉黑"}, index -> picked[0] = index);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Climbs two parents from dialog_content to the container of the menu entries; the child
        // at index 1 should be the second entry, so index 1 is expected back.
        View second = ((ViewGroup) menu.findViewById(R.id.dialog_content).getParent().getParent()).getChildAt(1);
        second.performClick();
        assertEquals(Integer.valueOf(1), picked[0]);
        // Choosing an entry also dismisses the menu.
        assertTrue(!menu.isShowing());

        String[] way = new String[1];
        Dialog pay = new AlertDialogManager().showPaymentWayDialog(activity, new AlertDialogManager.OnSelectedPaymentWayListener() {
            @Override
            public void onSelectedBalance() {
                way[0] = "balance";
            }

            @Override
            public void onSelectedAlipay() {
                way[0] = "alipay";
            }

            @Override
            public void onSelectedWechat() {
                way[0] = "wx";
            }
        }, false, null);
        // With false passed to showPaymentWayDialog, the balance row is asserted GONE.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_dialog_payment_way_balance).getVisibility());
        pay.findViewById(R.id.rl_dialog_payment_way_wechat).performClick();
        // Tapping the WeChat row must reach onSelectedWechat and no other callback.
        assertEquals("wx", way[0]);
    }
}
