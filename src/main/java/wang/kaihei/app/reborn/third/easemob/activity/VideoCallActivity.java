package wang.kaihei.app.reborn.third.easemob.activity;

/**
 * One-to-one video call with the user in the extra "username"; the call runs in the same channel
 * as a voice call between the two (no camera picture here).
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    protected String titleText() {
        return "与 " + getIntent().getStringExtra("username") + " 视频通话";
    }
}
