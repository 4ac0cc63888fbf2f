/*
 * Test of recording a voice introduction by holding a button and saving it from the edit-profile
 * screen. TestSupport.microphone() prepares recording input, and tearDown clears the shadow audio
 * source and the shadow codecs after each test so nothing set here reaches another test. The
 * profile first shows the voice as not uploaded; tapping its row opens the recorder, where save
 * stays disabled until a press-and-release has recorded something. Saving finishes the recorder
 * with a success toast and a "voiceUrl" result, and a freshly launched profile then shows the
 * voice as uploaded.
 */
package wang.kaihei.app.reborn.view.sparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.ui.peiwan.PeiwanEditProfileActivity;
import wang.kaihei.app.widget.CommonTitleBar;

@RunWith(RobolectricTestRunner.class)
public class SparringIntroduceVoiceActivityTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void recordsHeldVoiceUploadsItAndTheProfileShowsItUploaded() {
        TestSupport.loginWithProfile("13900001571", "secret1", "陪玩声音");
        TestSupport.microphone();

        Activity profile = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PeiwanEditProfileActivity.class));
        TextView before = profile.findViewById(R.id.text_voice_intro);
        // Before any recording the profile shows 未上传, polled because the profile loads after
        // launch.
        assertTrue(TestSupport.runUntil(() -> "未上传".contentEquals(before.getText()), 10000));
        profile.findViewById(R.id.layout_voice_intro).performClick();
        Intent open = TestSupport.nextStarted(5000);
        assertEquals(SparringIntroduceVoiceActivity.class.getName(), open.getComponent().getClassName());
        Activity voice = TestSupport.launch(open);
        TextView commit = ((CommonTitleBar) voice.findViewById(R.id.title_bar)).getTextRight();
        // The save button on the title bar is visible and labelled 保存 but disabled while nothing
        // has been recorded.
        assertTrue(commit.isShown() && "保存".contentEquals(commit.getText()) && !commit.isEnabled());

        View hold = voice.findViewById(R.id.btn_sound_recording_start);
        // Down and up events share this downTime; the up event comes 1000 ms after the press.
        long now = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TextView countdown = (TextView) voice.findViewById(R.id.tv_sparring_introduce_voice_countdown);
        // A countdown ending in "s" appears only while the button is held, proving recording
        // started before the release.
        assertTrue(TestSupport.runUntil(() -> countdown.getText().toString().endsWith("s"), 5000));
        // Releasing ends the recording, after which save becomes enabled and the restart button
        // visible.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(TestSupport.runUntil(commit::isEnabled, 5000));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.btn_sound_recording_restart).getVisibility());

        commit.performClick();
        // Saving uploads the recording and then finishes the screen, so finishing is polled for up
        // to 10000 ms.
        assertTrue(TestSupport.runUntil(voice::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String url = shadowOf(voice).getResultIntent().getStringExtra("voiceUrl");
        // The returned URL is the failure message and must end in ".aac".
        assertTrue(url, url.endsWith(".aac"));

        // 编辑资料 opened again loads the uploaded voice from the profile
        Activity reopened = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PeiwanEditProfileActivity.class));
        TextView shown = reopened.findViewById(R.id.text_voice_intro);
        // The current text is the failure message if 已上传 never appears.
        assertTrue(shown.getText().toString(), TestSupport.runUntil(() -> "已上传".contentEquals(shown.getText()), 10000));
    }
}
