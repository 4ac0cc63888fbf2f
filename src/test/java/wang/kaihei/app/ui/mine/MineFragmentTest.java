/*
 * Robolectric tests of the mine fragment and the user center. The first sets the user's points
 * directly on the backend record, hosts the fragment, waits for the points label, and checks that
 * the settings row starts the SETTING page. The second uploads two photos, waits for the album to
 * show both, and checks that tapping the second one opens the viewer at position "2/2".
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.tap;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.SimpleBackPage;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.app.ui.helper.SimpleBackActivity;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheSignedInUserAndOpensTheSettings() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000101", "secret1", "阿明");
        // The points are written to the stored record before the fragment is hosted, so the
        // fragment's first load picks up "35".
        Records.first("users", "phoneNumber", "13700000101").put("point", "35");
        Activity host = Mine.host(new MineFragment());
        // Points arrive asynchronously, so the test waits up to 5000 ms for the label.
        TestSupport.runUntil(() -> "35".equals(((TextView) host.findViewById(R.id.tv_mine_jifen)).getText().toString()), 5000);
        assertEquals("阿明", ((TextView) host.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("35", ((TextView) host.findViewById(R.id.tv_mine_jifen)).getText().toString());

        tap(host.findViewById(R.id.layout_setting));
        Intent next = TestSupport.nextStarted(2000);
        assertEquals(SimpleBackPage.SETTING.getValue(), next.getIntExtra(SimpleBackActivity.CONTENT_KEY, -1));
    }

    @Test
    public void userCenterShowsTheProfileAndTheAlbum() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000102", "secret1", "阿明");
        Kaihei.post("/api/v3/user/addphoto", "url", "http://img.example/1.jpg");
        Kaihei.post("/api/v3/user/addphoto", "url", "http://img.example/2.jpg");
        Activity a = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        LinearLayout album = a.findViewById(R.id.layout_album_container);
        // The album is filled after a load, so the test waits for one child per uploaded photo.
        TestSupport.runUntil(() -> album.getChildCount() == 2, 5000);
        assertEquals(2, album.getChildCount());
        assertEquals("阿明", ((TextView) a.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.text_gender)).getText().toString());

        // A tapped photo opens the viewer at that photo.
        album.getChildAt(1).performClick();
        Activity viewer = TestSupport.launch(TestSupport.nextStarted(5000));
        // The screen text is passed as the failure message so that a failed check shows what was
        // on screen.
        assertTrue(TestSupport.screen(viewer), TestSupport.screen(viewer).contains("2/2"));
    }
}
