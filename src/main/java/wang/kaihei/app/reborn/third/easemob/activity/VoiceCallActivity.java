package wang.kaihei.app.reborn.third.easemob.activity;

import android.os.Bundle;

import io.agora.openacall.ui.ChatActivity;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

/**
 * One-to-one voice call with the user in the extra "username": both sides meet in the voice
 * channel named after the two user ids ("isComingCall" tells which side answers).
 */
public class VoiceCallActivity extends ChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String me = KaiheiApplication.getInstance().getUserInfoDataModel().userId;
        getIntent().putExtra(EXTRA_CHANNEL, channelOf(me, getIntent().getStringExtra("username")));
        super.onCreate(savedInstanceState);
    }

    /** The same name for both users, whoever calls. */
    static String channelOf(String a, String b) {
        a = a == null ? "" : a;
        b = b == null ? "" : b;
        return a.compareTo(b) < 0 ? "call_" + a + "_" + b : "call_" + b + "_" + a;
    }

    @Override
    protected String titleText() {
        return "与 " + getIntent().getStringExtra("username") + " 语音通话";
    }
}
