/*
 * Robolectric test of the game-account list. It binds accounts for the logged-in user and opens
 * the list. Tapping an item and confirming the dialog should switch the current account on the
 * stored user. Long-pressing an item and confirming should delete that account. The second test
 * checks that deleting the only account empties the backend records, the locally saved accounts
 * and the adapter.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class ChangeGameAccountFragmentTest {

    @Test
    public void switchesToAnotherAccountAndDeletesOne() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000131", "secret1", "阿明");
        Kaihei.bindAccount("电信一", "甲号");
        Kaihei.bindAccount("电信二", "乙号");
        UIHelper.showGame(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        ListView list = a.findViewById(R.id.game_list);
        // The list loads asynchronously, so the test waits for both bound accounts.
        TestSupport.runUntil(() -> list.getAdapter().getCount() == 2, 5000);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second bound account, 乙号. The null view is allowed because only the
        // position is used here.
        list.performItemClick(null, 1, 1);
        confirm();
        assertEquals("切换账号成功", toast("切换账号成功"));
        String second = Records.first("gameAccounts", "nickname", "乙号").getString("id");
        // Switching is checked on the backend: the user's current accountId must equal the id of
        // the 乙号 record.
        assertEquals(second, Records.first("users", "phoneNumber", "13700000131")
                .getJSONObject("Kaihei").getJSONObject("current").getString("accountId"));

        // Long-pressing position 0 asks to delete the first account. After confirming, one row and
        // one record should remain.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        TestSupport.runUntil(() -> list.getAdapter().getCount() == 1, 5000);
        assertEquals(1, Records.all("gameAccounts").size());
    }

    @Test
    public void deletingTheLastAccountEmptiesTheSavedAccounts() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000132", "secret1", "阿明");
        Kaihei.bindAccount("电信一", "甲号");
        UIHelper.showGame(RuntimeEnvironment.getApplication());
        Activity a = TestSupport.launch(TestSupport.nextStarted(2000));
        ListView list = a.findViewById(R.id.game_list);
        // Waits on the locally saved accounts rather than the adapter, so the deletion acts on the
        // account the app has stored.
        TestSupport.runUntil(() -> UserDataHelper.getGameAccounts().size() == 1, 5000);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        TestSupport.runUntil(() -> Records.all("gameAccounts").isEmpty() && UserDataHelper.getGameAccounts().isEmpty(), 5000);
        assertEquals(0, UserDataHelper.getGameAccounts().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Clicks confirm on the most recently shown dialog, then runs the loop for 500 ms so the
     * request and its callback can finish.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_button_confirm).performClick();
        TestSupport.run(500);
    }
}
