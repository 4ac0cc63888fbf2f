/*
 * Exercises the points-lottery screens: the list loads at least four lotteries, a row tap starts
 * JifenLotteryDetailActivity, and the test launches the detail screen from that intent. One test
 * gives the user 100 points in the server record and follows a join through the popup to the
 * header total and the spent balance. The other moves a lottery's draw time close and watches its
 * status change. Server records are edited before the detail screen is launched, so its load reads
 * the new values.
 */
package wang.kaihei.app.reborn.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class JifenLotteryListActivityTest {

    @Test
    public void listsTheLotteriesAndJoinsOneWithPoints() {
        String uid = TestSupport.login("13900000107", "secret1").basicInfo.id;
        Activity list = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), JifenLotteryListActivity.class));
        ListView rows = list.findViewById(R.id.bottom_refresh_list_view);
        assertTrue(TestSupport.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 4, 10000));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("机械键盘", ((TextView) row.findViewById(R.id.tv_jifen_lottery_list_item_title)).getText().toString());
        assertEquals("查看详情", ((TextView) row.findViewById(R.id.tv_jifen_lottery_list_item_button)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent open = TestSupport.nextStarted(5000);
        assertEquals(JifenLotteryDetailActivity.class.getName(), open.getComponent().getClassName());

        // Sets the server balance, then calls getMyUserInfo so the app reloads the user after the
        // change; the join popup is then expected to show 100.
        Records.byId("users", uid).put("point", "100");
        UserInfoUtil.getMyUserInfo();
        Activity detail = TestSupport.launch(open);
        ListView participants = detail.findViewById(R.id.bottom_refresh_list_view);
        // The header is row 0 of the participant list's adapter, and the lottery total is read
        // from it.
        TextView points = participants.getAdapter().getView(0, null, participants).findViewById(R.id.tv_jifen_lottery_detail_header_jifen);
        assertTrue(TestSupport.runUntil(() -> "总积分 0/4000".contentEquals(points.getText()), 10000));
        detail.findViewById(R.id.btn_jifen_lottery_detail_join).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("共有积分 100", ((TextView) popup.getContentView().findViewById(R.id.tv_join_jifen_lottery_pw_layout_jifen2)).getText().toString());
        popup.getContentView().findViewById(R.id.btn_join_jifen_lottery_pw_layout_join).performClick();
        assertEquals("参与成功", toast("参与成功"));
        // Joining spends all 100 points: the lottery total goes from 0 to 100 of 4000, and the
        // user's record drops to 0.
        assertTrue(TestSupport.runUntil(() -> "总积分 100/4000".contentEquals(points.getText()), 10000));
        assertEquals("0", Records.byId("users", uid).getString("point"));
    }

    @Test
    public void anOpenLotteryShowsEndedOnceItsDrawTimeComes() {
        TestSupport.login("13900000108", "secret1");
        Activity list = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), JifenLotteryListActivity.class));
        ListView rows = list.findViewById(R.id.bottom_refresh_list_view);
        assertTrue(TestSupport.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 4, 10000));
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        Intent open = TestSupport.nextStarted(5000);
        // The lottery id comes from the intent's extra, so the edited record is the one the detail
        // screen will load.
        JSONObject treasure = Records.byId("treasures", open.getStringExtra(JifenLotteryDetailActivity.ARGUMENT_JIFEN_LOTTERY_ID));
        // draw_time is kept in whole seconds: current millis divided by 1000, plus 8, so the draw
        // falls eight seconds after this line.
        treasure.put("draw_time", String.valueOf(System.currentTimeMillis() / 1000 + 8));
        Activity detail = TestSupport.launch(open);
        ListView participants = detail.findViewById(R.id.bottom_refresh_list_view);
        TextView status = participants.getAdapter().getView(0, null, participants).findViewById(R.id.tv_jifen_lottery_detail_header_view_status);
        // The status must first show the pre-draw text ending in 开奖. Only after that, with a
        // longer 20-second limit, must it show the ended text.
        assertTrue(TestSupport.runUntil(() -> status.getText().toString().endsWith("开奖"), 8000));
        assertTrue(TestSupport.runUntil(() -> "已结束".contentEquals(status.getText()), 20000));
    }
}
