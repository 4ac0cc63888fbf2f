/*
 * Builds two players on the same server with the same attitude and overlapping play times,
 * searches for a team-up as the second player, and opens the invite list for the room found. The
 * first suggested player must be the first one created, with a suitability of 44%.
 */
package wang.kaihei.app.reborn.view.kaihei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiRequestBean;
import wang.kaihei.app.reborn.business.bean.kaihei.model.SearchKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.SearchKaiheiResponseBean;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;

@RunWith(RobolectricTestRunner.class)
public class FindKaiheiInviteListActivityTest {

    @Test
    public void aPlayerOfTheSameServerIsOfferedWithLevelPlayTimeAndAttitudeCounted() {
        Kaihei.player("13700000071", "同服的");
        // post acts as the current user, so this profile belongs to the player just created.
        Kaihei.post("/api/v3/user/update", "psychology", "1", "funHourStart", "20:00", "funHourEnd", "23:00");
        Kaihei.bindAccount("电信三", "同服的召唤师");
        // player also makes this new player current, so the following update, bind and search are
        // theirs.
        Kaihei.player("13700000072", "找人的");
        // 21:00-23:00 overlaps the other player's 20:00-23:00.
        Kaihei.post("/api/v3/user/update", "psychology", "1", "funHourStart", "21:00", "funHourEnd", "23:00");
        Kaihei.bindAccount("电信三", "找人的召唤师");
        SearchKaiheiRequestBean search = new SearchKaiheiRequestBean();
        // The search uses the current player's first bound game account.
        search.gameId = UserDataHelper.getGameAccounts().get(0).id;
        SearchKaiheiDataModel room = ((SearchKaiheiResponseBean) Kaihei.await(c -> new KaiheiExecutor().searchKaiheiRoom(search, c))
                .responseBusinessBean).data;

        // Both the record id and the room id from the search reply are passed to the invite list.
        Activity invite = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FindKaiheiInviteListActivity.class)
                .putExtra(FindKaiheiInviteListActivity.ARGUMENT_RECORD_ID, room.recordId)
                .putExtra(FindKaiheiInviteListActivity.ARGUMENT_ROOM_ID, room.roomId));
        ListView list = invite.findViewById(R.id.lv_find_kaihei_invite_list);
        TestSupport.runUntil(() -> list.getAdapter().getCount() > 0, 10000);
        View row = list.getAdapter().getView(0, null, list);
        // The suggestion list shows the other player in row 0; the searching player is not offered
        // to themselves.
        assertEquals("同服的", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        // same level 20, same city 5, same play time 10, same attitude 9 (neither set the servers they play on)
        assertEquals("44%", ((TextView) row.findViewById(R.id.tv_suitability_value)).getText().toString());
    }
}
