/*
 * Checks that the group list page shows the groups of the chosen game server and refreshes when
 * the server changes. Two groups are made, on servers 4 and 5, and the list opened for server 4
 * must show only the first. The test then picks position 4 in the first grid of the server picker,
 * which stores server 5's id and name in the meta table. It calls gameServerChanged on the live
 * fragment and expects the other group. rows flattens the list into its visible titles so a whole
 * list compares as one string.
 */
package wang.kaihei.app.reborn.view.kaihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.app.ui.helper.UIHelper;

@RunWith(RobolectricTestRunner.class)
public class KaiheiRoomListFragmentTest {

    @Test
    public void listsTheServersGroupsAndFollowsTheChosenServer() {
        Kaihei.player("13700000011", "房主甲");
        Kaihei.group("4", "班德尔城上分群");
        Kaihei.group("5", "皮尔沃特夫娱乐群");
        // The list for server 4 opens inside SimpleBackActivity, and the fragment is found by that
        // activity's container id.
        UIHelper.showKaiheiRoomList(RuntimeEnvironment.getApplication(), 4);
        SimpleBackActivity page = (SimpleBackActivity) Kaihei.next(SimpleBackActivity.class);
        KaiheiRoomListFragment rooms = (KaiheiRoomListFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.simple_back_container);
        // Expected rows: a nav header, the empty-state hint for quick rooms, a second nav header,
        // then the one recommended group on server 4.
        assertEquals("[快速开黑房间, 未发现有效的快速开黑房间, 推荐的开黑群组, 班德尔城上分群]", rows(rooms).toString());

        Activity select = TestSupport.launch(new Intent(page, SelectGameServerActivity.class));
        // Child 0 of the grid container is the first server group. Its grid's position 4 is the
        // cell whose label is checked next.
        GridView telecom = (GridView) ((ViewGroup) select.findViewById(R.id.ll_select_game_server_grid_container))
                .getChildAt(0).findViewById(R.id.gv_select_game_server_module_item_grid);
        assertEquals("皮尔沃特夫", text(telecom.getAdapter().getView(4, null, telecom), R.id.tv_select_game_server_gv_item_text));
        // Position 4 and id 4 select that cell. The picker then finishes and has written id "5"
        // and the shown name to the meta store.
        telecom.performItemClick(null, 4, 4);
        assertTrue(select.isFinishing());
        assertEquals("5", DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_ID));
        assertEquals("皮尔沃特夫", DBMetaUtil.getValueByKey(Constants.Table.META_KEY_GAME_SERVER_NAME));

        // The fragment is told of the change directly. The 1000 ms run lets it reload before rows
        // are read again.
        rooms.gameServerChanged();
        TestSupport.run(1000);
        assertEquals("[快速开黑房间, 未发现有效的快速开黑房间, 推荐的开黑群组, 皮尔沃特夫娱乐群]", rows(rooms).toString());
    }

    /** Each row's title as the list shows it: nav text, create hint or group name. */
    private static List<String> rows(KaiheiRoomListFragment rooms) {
        ListView list = rooms.getView().findViewById(R.id.bottom_refresh_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Starting after the header views and stopping before the footer views keeps only adapter
        // data rows. With no headers or footers, this covers the whole adapter.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Each row type carries one of these title ids, so a row adds whichever it has. A row
            // with none adds nothing, and a row with several adds each one in this order.
            for (int id : new int[]{R.id.tv_kaihei_room_list_nav_item_text, R.id.tv_kaihei_room_list_create_item_hint,
                    R.id.tv_kaihei_room_list_recommend_data_item_name, R.id.tv_kaihei_room_list_fast_data_item_room_name}) {
                if (row.findViewById(id) != null) {
                    titles.add(text(row, id));
                }
            }
        }
        return titles;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
