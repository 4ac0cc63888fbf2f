/*
 * Forwards a launch carrying a teamId extra to TeamChatActivity with the same extra and then
 * finishes itself. When teamId is missing or empty, it starts nothing and does not call finish.
 */
package wang.kaihei.app.chat.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import wang.kaihei.app.chat.TeamChatActivity;

public class TeamNotificationDispatcher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String teamId = getIntent().getStringExtra("teamId");
        if (!TextUtils.isEmpty(teamId)) {
            Intent intentForTeam = new Intent(this, TeamChatActivity.class);
            intentForTeam.putExtra("teamId", teamId);
            startActivity(intentForTeam);
            finish();
        }
    }
}
