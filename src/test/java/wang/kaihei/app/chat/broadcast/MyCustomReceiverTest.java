/*
 * Checks that a team push turns into a system notification and that both ways of opening it reach
 * the team chat. The test subscribes TeamNotificationDispatcher to the team's channel and delivers
 * a JSON payload on that channel. It then inspects the one posted notification: its text and the
 * intent stored in its content PendingIntent. After that it launches the dispatcher directly with
 * a teamId extra. The dispatcher must start TeamChatActivity and finish itself, and the chat
 * screen must show the team details entry.
 */
package wang.kaihei.app.chat.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.chat.ChatFixtures;
import wang.kaihei.app.chat.TeamChatActivity;
import wang.kaihei.server.ChatApi;

@RunWith(RobolectricTestRunner.class)
public class MyCustomReceiverTest {

    @Test
    public void teamPushShowsANotificationThatOpensTheTeamChat() {
        ChatFixtures f = new ChatFixtures("139176000");
        // The returned team id is used three times: in the channel name, in the payload, and as
        // the extra that the opened intent must carry back.
        String teamId = ChatApi.newTeam(f.partner.basicInfo.userId, 1, 1);
        Application app = RuntimeEnvironment.getApplication();
        // the team's push channel, subscribed as the app does for a team it joins
        PushService.subscribe(app, "team_" + teamId, TeamNotificationDispatcher.class);
        // The true argument gives fastjson an insertion-ordered map, so the serialized payload
        // lists its keys in the order they are put.
        JSONObject data = new JSONObject(true);
        data.put("action", "wang.kaihei.app.PUSH_MESSAGE");
        data.put("title", "开黑队伍");
        data.put("alert", "小美加入了队伍");
        data.put("msgType", 1);
        data.put("teamId", teamId);
        data.put("avatar", "");
        data.put("sendUid", f.partner.basicInfo.id);
        // The subscription and the delivery build the channel name the same way from teamId, and
        // the test requires the delivery to be accepted.
        assertTrue(PushService.deliver(app, "team_" + teamId, data.toJSONString()));
        // Runs the main looper for 300 ms so the receiver can post its notification before the
        // notifications are counted.
        TestSupport.run(300);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so posting the same push twice would fail here.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("小美加入了队伍", shadowOf(shown).getContentText().toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent without firing it, so the
        // target class and extras can be checked directly.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(TeamChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(teamId, opened.getStringExtra("teamId"));

        // a notification that names the team through the dispatcher lands in the same team chat
        Activity dispatcher = TestSupport.launch(new Intent(app, TeamNotificationDispatcher.class).putExtra("teamId", teamId));
        // Waits up to 3000 ms for the next activity the dispatcher starts.
        Intent next = TestSupport.nextStarted(3000);
        assertEquals(TeamChatActivity.class.getName(), next.getComponent().getClassName());
        // A finishing dispatcher shows that it only forwards to the chat and does not stay on the
        // back stack.
        assertTrue(dispatcher.isFinishing());
        Activity chat = TestSupport.launch(next);
        // The screen dump is also the assertion message, so a failure prints what the chat
        // actually showed.
        assertTrue(TestSupport.screen(chat), TestSupport.screen(chat).contains("队伍详情"));
    }
}
