/*
 * Robolectric test of the message list. It saves two system chat messages for the same
 * conversation and expects the list to hold them in one row. That row should show an unread count
 * of 2 and the newer subtitle. Tapping the row should start AccurateFriendActivity and reset the
 * stored unread count to 0.
 */
package wang.kaihei.app.ui.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.event.MessageChat;
import wang.kaihei.app.chat.event.MessageContent;
import wang.kaihei.app.chat.service.MessageDataUtil;
import wang.kaihei.app.ui.friend.AccurateFriendActivity;
import wang.kaihei.app.ui.mine.Mine;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Every call uses the same conversation id, so repeated calls add to one conversation rather
     * than creating new ones. Each call stores unread count 1 with the given text as the subtitle.
     */
    private static void receive(String text) {
        MessageChat chat = new MessageChat();
        chat.convId = "conv-accurate";
        chat.type = "systemChat";
        chat.converTitle = "精准好友";
        chat.converSubTitle = text;
        chat.timestamp = System.currentTimeMillis();
        chat.messageContent = new MessageContent();
        chat.messageContent.gotoType = "10";
        chat.unreadCount = 1; // as MessageHandler stores each message
        MessageDataUtil.saveChatMessage(chat);
    }

    @Test
    public void countsTheUnreadMessagesAndClearsThemOnOpening() {
        Mine.reset();
        TestSupport.loginWithProfile("13700000201", "secret1", "阿明");
        Activity host = Mine.host(new MessageFragment());
        // With nothing saved yet, the empty placeholder must be showing.
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty_layout).getVisibility());

        receive("为你找到1位同服好友");
        receive("为你找到2位同服好友");
        // Lets the fragment's refresh run before the list is read.
        TestSupport.run(300);
        ListView list = host.findViewById(R.id.message_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        // Two saves of unread count 1 each are expected to show as "2", beside the later of the
        // two subtitles.
        assertEquals("2", ((TextView) row.findViewById(R.id.message_count_tv)).getText().toString());
        assertEquals("为你找到2位同服好友", ((TextView) row.findViewById(R.id.message_subtitle_tv)).getText().toString());

        row.performClick();
        assertEquals(AccurateFriendActivity.class.getName(), TestSupport.nextStarted(2000).getComponent().getClassName());
        // Opening the row must write the stored conversation back with an unread count of 0.
        assertEquals(0, MessageDataUtil.getChatMessage().get(0).unreadCount);
    }
}
