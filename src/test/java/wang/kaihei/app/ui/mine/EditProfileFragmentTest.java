/*
 * Robolectric test of profile editing, reached from the mine fragment's title bar. With one photo
 * uploaded, the album shows that photo plus the add cell, and long-pressing the photo is refused.
 * Saving an empty nickname is rejected. Saving "明哥" finishes the page and updates the stored user.
 */
package wang.kaihei.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wang.kaihei.app.UiActions.toast;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.view.kaihei.Kaihei;
import wang.kaihei.server.Records;

@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    @Test
    public void editsTheNicknameFromTheMinePageAndKeepsOnePhoto() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000111", "secret1", "阿明");
        // Adds exactly one photo, so the delete attempt below hits the one-photo minimum.
        Kaihei.post("/api/v3/user/addphoto", "url", "http://img.example/1.jpg");
        Activity mine = Mine.host(new MineFragment());
        Mine.tapTitleRight(mine.findViewById(R.id.title_bar));
        Activity edit = TestSupport.launch(TestSupport.nextStarted(2000));

        GridView album = edit.findViewById(R.id.album_gv);
        TestSupport.runUntil(() -> album.getAdapter().getCount() == 2, 5000);
        assertEquals(2, album.getAdapter().getCount()); // the photo and the add cell
        // Long-pressing position 0, the only photo, must be refused rather than deleting it.
        album.getOnItemLongClickListener().onItemLongClick(album, null, 0, 0);
        assertEquals("大神！您至少需要保留一张图片哦", toast("大神！您至少需要保留一张图片哦"));

        TextView nickname = edit.findViewById(R.id.text_nickname);
        assertEquals("阿明", nickname.getText().toString());
        // Clearing the field checks the empty-nickname rule before a valid save.
        nickname.setText("");
        Mine.tapTitleRight(edit.findViewById(R.id.title_bar));
        assertEquals("请输入昵称", toast("请输入昵称"));

        nickname.setText("明哥");
        Mine.tapTitleRight(edit.findViewById(R.id.title_bar));
        // Saving goes through the backend, so the test waits until the page finishes.
        TestSupport.runUntil(edit::isFinishing, 5000);
        assertTrue(edit.isFinishing());
        assertEquals("明哥", Records.first("users", "phoneNumber", "13700000111").getString("nickName"));
    }
}
