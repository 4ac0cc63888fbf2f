/*
 * Drives the group detail screen end to end under Robolectric. A second player joins a new group,
 * opens its detail, signs in for the day, opens the full member list and invites the owner to play
 * from the first row. Each step is checked on screen and also in the backing records or the chat
 * client. The join is awaited before the detail screen is launched, so the screen loads with both
 * members in place.
 */
package wang.kaihei.app.reborn.view.kaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.kaihei.JoinKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.ui.kaihei.dialog.KaiheiSettingOptionFragment;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class KaiheiRoomDetailActivityTest {

    @Test
    public void aMemberSeesTheGroupSignsInListsMembersAndInvitesToPlay() {
        // The owner's userId is kept because the invitation is later looked up as a chat
        // conversation keyed by that id.
        String owner = Kaihei.player("13700000031", "群主丙").basicInfo.userId;
        String groupId = Kaihei.group("1", "丙的开黑群");
        Kaihei.player("13700000032", "队员丁");
        Kaihei.bindAccount("电信一", "丁的召唤师");
        JoinKaiheiRoomRequestBean join = new JoinKaiheiRoomRequestBean();
        join.groupid = groupId;
        // Kaihei.await waits for the executor's callback, so the group holds two members before
        // the detail screen opens.
        Kaihei.await(c -> new KaiheiExecutor().joinKaiheiRoom(join, c));

        Activity detail = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), KaiheiRoomDetailActivity.class)
                .putExtra("argumentGroupId", groupId));
        assertEquals("丙的开黑群", text(detail, R.id.text_titlebar_title));
        // Two children: one for the owner and one for the member who just joined.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_kaihei_room_detail_people_container)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_titlebar_right).getVisibility());
        detail.findViewById(R.id.text_sign_day).performClick();
        // Signing in is asynchronous. runUntil pumps for up to 5000 ms until the confirmation view
        // shows, and only then is the group's stored activity expected to be 1.
        TestSupport.runUntil(() -> detail.findViewById(R.id.text_sign_ok).getVisibility() == View.VISIBLE, 5000);
        assertEquals(1, Records.byId("kaiheiGroups", groupId).getIntValue("activity"));

        detail.findViewById(R.id.ll_kaihei_room_detail_members).performClick();
        // Kaihei.next returns the member list activity that the click started.
        FragmentActivity members = (FragmentActivity) Kaihei.next(KaiheiRoomAllMemberListActivity.class);
        ListView list = members.findViewById(R.id.lv_kaihei_room_all_member_list);
        // Rows are built straight from the adapter with no recycled view. The owner comes first
        // and the member second.
        assertEquals("群主丙", text(list.getAdapter().getView(0, null, list), R.id.nickname));
        assertEquals("队员丁", text(list.getAdapter().getView(1, null, list), R.id.nickname));

        // Inviting from row 0 targets the owner. The 500 ms run lets the account-choice dialog
        // appear before it is looked up by its class name tag.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_invite_kaihei).performClick();
        TestSupport.run(500);
        DialogFragment accounts = (DialogFragment) members.getSupportFragmentManager()
                .findFragmentByTag(KaiheiSettingOptionFragment.class.getName());
        assertNotNull(accounts);
        accounts.getDialog().findViewById(R.id.tv_setting_confirm).performClick();
        // Confirming sends a chat text to the owner. The conversation appears asynchronously, so
        // the test waits for it before reading its last message.
        TestSupport.runUntil(() -> EMClient.getInstance().chatManager().getConversation(owner) != null, 5000);
        assertEquals("一起开黑吧", ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(owner)
                .getLastMessage().getBody()).getMessage());
    }

    /**
     * Accepts either an Activity or a View, because both are passed here. Any other object fails
     * the cast to View.
     */
    private static String text(Object where, int id) {
        View view = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
