/*
 * Exercises DBHelper's storage of IM conversations in a KJDB database. A helper sends real text
 * messages through an AVIMConversation and waits for the send callback. The test fills the
 * conversation attributes that the saved row is built from and checks ignoreConversation before
 * and after saving. It saves two messages, then checks the stored row, its message records and the
 * last-message map. Deleting the conversation must clear both the row and its map entry.
 */
package wang.kaihei.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.KJDB;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.TestSupport;

/** Conversations and their messages stored from IM traffic, read back for the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Sends one text and blocks until the send callback reports no error. A one-element array
     * carries the result out of the anonymous callback.
     */
    private static AVIMTextMessage send(AVIMConversation conv, String text) {
        AVIMTextMessage msg = new AVIMTextMessage();
        msg.setText(text);
        boolean[] sent = new boolean[1];
        conv.sendMessage(msg, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                sent[0] = e == null;
            }
        });
        // If the callback reports an error, sent stays false and runUntil times out after 5000 ms,
        // so a failed send fails the test instead of being saved.
        assertTrue(TestSupport.runUntil(() -> sent[0], 5000));
        return msg;
    }

    @Test
    public void storesConversationAndReadsLastMessage() {
        // The login id must be set before the client for the same id is opened; run(100) gives
        // open time to complete.
        AppConfig.setLoginId("u1");
        AVIMClient me = AVIMClient.getInstance("u1");
        me.open(null);
        TestSupport.run(100);
        AVIMConversation conv = me.getConversation("conv-1");
        // saveConversationAndMessage builds the row from these attributes: toUid becomes
        // teamOrUid, toNickname becomes the name and conversationType becomes the type, as the
        // assertions below check.
        conv.setAttribute("conversationType", "privateChat");
        conv.setAttribute("fromUid", "u1");
        conv.setAttribute("toUid", "u2");
        conv.setAttribute("toNickname", "阿狸");
        conv.setAttribute("toAvatar", "a.png");
        KJDB db = DBHelper.getDB(RuntimeEnvironment.getApplication());

        // With no row stored yet, ignoreConversation returns true; once the conversation is saved,
        // the same call returns false.
        assertTrue(DBHelper.ignoreConversation(db, "conv-1", "u1"));
        DBHelper.saveConversationAndMessage(db, send(conv, "在吗"), conv);
        DBHelper.saveConversationAndMessage(db, send(conv, "来开黑"), conv);

        Conversation stored = db.findById("conv-1", Conversation.class);
        assertEquals("u2", stored.getTeamOrUid());
        assertEquals("阿狸", stored.getName());
        assertEquals("privateChat", stored.getType());
        // Both saves land in one conversation row, each adding one record, so the count is 2.
        assertEquals(2, stored.getMessageRecords().getList().size());
        // retrieveLastMessage maps a conversation id to its latest text, so the second send wins.
        assertEquals("来开黑", DBHelper.retrieveLastMessage(db).get("conv-1"));
        assertFalse(DBHelper.ignoreConversation(db, "conv-1", "u1"));

        DBHelper.deleteConversation(db, "conv-1");
        assertNull(db.findById("conv-1", Conversation.class));
        // After deletion the last-message map is empty, so it is built only from stored
        // conversations.
        assertTrue(DBHelper.retrieveLastMessage(db).isEmpty());
    }
}
