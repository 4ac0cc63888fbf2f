/*
 * Drives a private chat as the signed-in fixture user. It sends a typed text, then an emoji picked
 * from the keyboard's grid, then a gallery picture delivered as the picker's activity result. Rows
 * are read through the ListView's adapter, and each step waits on the list's count before checking
 * the newest row.
 */
package wang.kaihei.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.widget.ChatKeyboard;
import wang.kaihei.app.domain.User;

@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityTest {

    @Test
    public void sendsTextEmojiAndPictureThatShowInTheList() throws Exception {
        ChatFixtures f = new ChatFixtures("139177000");
        // The chat partner reaches the screen as a User extra holding the partner's user id and
        // nickname.
        User peer = new User();
        peer.setId(f.partner.basicInfo.userId);
        peer.setNickName("小美");
        // as the message list opens a private chat
        Activity chat = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("wang.kaihei.app.chat_to_user", peer));
        ChatKeyboard box = chat.findViewById(R.id.chat_msg_input_box);
        ListView list = chat.findViewById(R.id.chat_list);

        box.getEditTextBox().setText("你好");
        ChatFixtures.withText(box, "发送").performClick();
        // The smiley button opens the emoji panel; the keyboard's second child is then taken as
        // that panel's grid, and its first item is picked.
        ChatFixtures.withText(box, "☺").performClick();
        ((GridView) box.getChildAt(1)).performItemClick(null, 0, 0);
        ChatFixtures.withText(box, "发送").performClick();
        // Two rows so far: the text and the emoji; the picture has not been sent yet.
        TestSupport.runUntil(() -> list.getCount() == 2, 5000);
        TextView emoji = list.getAdapter().getView(1, null, list).findViewById(R.id.chat_item_content_text);
        assertEquals("[微笑]", emoji.getText().toString());
        // The row keeps the 4-character code text while an ImageSpan draws the face over it. So
        // getSpans over 0 to 4 finds exactly one span.
        assertEquals(1, ((Spanned) emoji.getText()).getSpans(0, 4, ImageSpan.class).length);

        // a picture from the gallery goes to the picture store, then into the chat
        ChatFixtures.withText(box, "+").performClick();
        ChatFixtures.withText(box, "图片").performClick();
        // The gallery is started for a result; reusing its intent in receiveResult lets the
        // activity's result handler match that request.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(chat.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×40 JPEG gives the send path an actual image file to read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        // The chosen paths go back under "select_result" as a string list, with RESULT_OK.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        TestSupport.runUntil(() -> list.getCount() == 3, 10000);
        View image = list.getAdapter().getView(2, null, list).findViewById(R.id.chat_item_content_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // A tag starting with http shows the row points at the stored picture's address rather
        // than the local file.
        assertTrue(String.valueOf(image.getTag()), String.valueOf(image.getTag()).startsWith("http"));
        // rows() joins each row's visible texts with "|", so the sender's name directly followed
        // by the text identifies the first message.
        assertTrue(ChatFixtures.rows(list), ChatFixtures.rows(list).contains("阿强|你好|"));
    }
}
