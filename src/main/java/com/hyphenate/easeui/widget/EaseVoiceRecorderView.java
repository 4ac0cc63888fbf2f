/*
 * Overlay shown while a voice message is recorded. onPressToSpeakBtnTouch takes the speak button's
 * touch events. On down it starts a MediaRecorder writing AMR narrow-band to a new file, on move
 * it updates the hint, and on up it either discards the file or stops and reports it with its
 * length. recorder, voiceFile and startTime hold the current gesture's state, and a new down
 * replaces them. Whether to cancel depends on the finger's y relative to the button's top edge.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * Records a voice message while the press-to-speak button is held: sliding up above the button and
 * letting go cancels, releasing on the button hands the recorded file to the callback.
 */
public class EaseVoiceRecorderView extends LinearLayout {

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private final TextView hintView;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        hintView.setPadding(pad, pad, pad, pad);
        addView(hintView);
        // Starts invisible rather than gone, so it keeps its place in the layout.
        setVisibility(INVISIBLE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge.
                hintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // A release above the button deletes the file, and the callback is not called.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    // 0 covers both a recorder that failed to start and a hold under one second;
                    // in the second case the file has already been deleted.
                    int length = stopRecording();
                    if (length > 0) {
                        if (callback != null) {
                            callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
                        }
                    } else {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            // Any other action, such as ACTION_CANCEL, discards the recording and returns false.
            default:
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        hintView.setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
        String user = EMClient.getInstance().getCurrentUser();
        // The file name is the current user, or "voice" when there is none, plus the current time
        // in milliseconds and ".amr", in the SDK's voice folder.
        voiceFile = new File(PathUtil.getInstance().getVoicePath(), (user != null ? user : "voice")
                + System.currentTimeMillis() + ".amr");
        // Taken from elapsedRealtime, so changes to the wall clock do not alter the measured
        // length.
        startTime = SystemClock.elapsedRealtime();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and set to null, so the following stopRecording
            // returns 0.
            releaseRecorder();
            Toast.makeText(getContext(), "录音失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /** Stops and returns the length in whole seconds, or 0 when nothing usable was recorded. */
    private int stopRecording() {
        setVisibility(INVISIBLE);
        if (recorder == null) {
            return 0;
        }
        releaseRecorder();
        // Integer division truncates: 1.9 s gives 1, and 0.8 s gives 0, which also deletes the
        // file.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (seconds < 1 && voiceFile != null) {
            voiceFile.delete();
        }
        return seconds;
    }

    private void discardRecording() {
        setVisibility(INVISIBLE);
        releaseRecorder();
        if (voiceFile != null) {
            voiceFile.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                // stop can throw when nothing usable was recorded. The exception is swallowed so
                // release still runs.
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            // Setting the field to null makes any later release call do nothing.
            recorder = null;
        }
    }
}
