/*
 * Records a spoken self-introduction of up to 60 seconds, plays it back, and saves it as the
 * user's voice introduction. Holding the start button records through AudioUtils, whose status
 * listener drives the countdown and reports the finished file path. The play icon's tag stores a
 * drawable id that serves as its state: nothing to play, ready to play, or playing. Saving runs as
 * a chain of callbacks: fetch an upload token, upload the file, submit its URL through
 * SparringExecutor, then return the URL to the caller and finish.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import wang.kaihei.app.R;
import wang.kaihei.app.domain.QiniuTokenModel;
import wang.kaihei.app.domain.api.QiniuApi;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.sparring.UpdateSparringSettingVoiceIntroduceRequestBean;
import wang.kaihei.app.reborn.business.executor.SparringExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.AudioUtils;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.peiwan.PeiwanEditProfileActivity;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.framework.http.CommonDataLoader;

public class SparringIntroduceVoiceActivity extends BaseActivity {
    /**
     * Intent extra key for the URL of an already saved voice clip; when present, that clip can be
     * played and the screen can be closed without re-uploading.
     */
    public static final String ARGUMENT_VOICE_NET_URL = "argumentVoiceNetUrl";
    private Button btnStart;
    private Button btnRestart;
    private TextView tvCountdown;
    private ImageView ivPlay;
    private AudioUtils audioUtils;
    /**
     * Path of the newly recorded local file, set by the recorder's onStop callback; it is null
     * until a recording completes and again after a successful restart.
     */
    private String audioFilePath;

    /**
     * URL of the previously saved clip, read from the intent; playback falls back to it only when
     * there is no local recording.
     */
    private String voiceNetUrl;

    @Override
    public void setRootView() {
        setContentView(R.layout.sparring_introduce_voice);
    }

    @Override
    protected void initIntentValue() {
        super.initIntentValue();
        voiceNetUrl = getIntent().getStringExtra(ARGUMENT_VOICE_NET_URL);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        btnStart = (Button) findViewById(R.id.btn_sound_recording_start);
        btnRestart=(Button)findViewById(R.id.btn_sound_recording_restart);
        // Press-and-hold recording: ACTION_DOWN starts it, and lifting the finger or a cancelled
        // gesture stops it.
        btnStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAudioRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopAudioRecording();
                        break;
                }
                // Returning true consumes the whole gesture, so this listener also receives the
                // matching UP or CANCEL event that ends the recording.
                return true;
            }
        });

        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resrart();
            }
        });

        ivPlay =(ImageView) findViewById(R.id.iv_sound_recording_play);
        // The tag mirrors the icon because a drawable cannot be read back as a resource id; the
        // click handler switches on this tag, and the normal icon matches no case, so tapping it
        // does nothing.
        if (TextUtils.isEmpty(voiceNetUrl)) {
            ivPlay.setTag(R.drawable.sound_recording_play_normal_icon);
            ivPlay.setImageResource(R.drawable.sound_recording_play_normal_icon);
        } else {
            ivPlay.setTag(R.drawable.sound_recording_play_icon);
            ivPlay.setImageResource(R.drawable.sound_recording_play_icon);
        }

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes every path that changes the icon also sets an Integer tag,
                // which each setTag call here does.
                int imgRes = (int) v.getTag();
                switch (imgRes) {
                    case R.drawable.sound_recording_play_icon:
                        if (audioUtils != null) {
                            // The same listener is used for local and network playback; it
                            // restores the play state, re-enables both buttons and releases the
                            // finished player.
                            MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer
                                    .OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (audioUtils != null) {
                                        ivPlay.setImageResource(R.drawable.sound_recording_play_icon);
                                        ivPlay.setTag(R.drawable.sound_recording_play_icon);
                                        btnStart.setEnabled(true);
                                        btnRestart.setEnabled(true);
                                    }
                                    if (mp != null) {
                                        mp.release();
                                    }
                                }
                            };
                            // A fresh local recording takes priority over the saved network clip.
                            // If neither exists, nothing plays and the icon stays unchanged.
                            if (!TextUtils.isEmpty(audioFilePath)) {
                                audioUtils.startPlayAudio(audioFilePath, onCompletionListener);
                                ivPlay.setImageResource(R.drawable.sound_recording_pause_icon);
                                ivPlay.setTag(R.drawable.sound_recording_pause_icon);
                                btnStart.setEnabled(false);
                                btnRestart.setEnabled(false);
                            } else if (!TextUtils.isEmpty(voiceNetUrl)) {
                                audioUtils.startPlayAudioFromNet(voiceNetUrl, null, onCompletionListener);
                                ivPlay.setImageResource(R.drawable.sound_recording_pause_icon);
                                ivPlay.setTag(R.drawable.sound_recording_pause_icon);
                                btnStart.setEnabled(false);
                                btnRestart.setEnabled(false);
                            }
                        }
                        break;
                    // Tapping while playing stops playback and restores the same idle state that a
                    // natural completion produces.
                    case R.drawable.sound_recording_pause_icon:
                        if (audioUtils != null) {
                            audioUtils.stopPlayAudio();
                            ivPlay.setImageResource(R.drawable.sound_recording_play_icon);
                            ivPlay.setTag(R.drawable.sound_recording_play_icon);
                            btnStart.setEnabled(true);
                            btnRestart.setEnabled(true);
                        }
                        break;
                }
            }
        });
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setTitleBarListener(new CommonTitleBar.TitleBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickAvator() {

            }

            @Override
            public void onClickRight() {
                // With no new recording but an existing saved clip, nothing has changed, so the
                // screen closes without uploading.
                if (TextUtils.isEmpty(audioFilePath) && !TextUtils.isEmpty(voiceNetUrl)) {
                    finish();
                } else {
                    showLoadingView();
                    // The local path is passed to the token request and carried through its
                    // callback to the upload step.
                    getQiniuUpToken(audioFilePath);
                }

            }
        });

        // The commit view is captured before checkEnter runs, because checkEnter dereferences it.
        tvCommit = commonTitleBar.getTextRight();
        checkEnter();

        tvCountdown = (TextView) findViewById(R.id.tv_sparring_introduce_voice_countdown);
    }

    /**
     * Resets the screen for a new take: the hold-to-talk button returns, the play icon goes back
     * to its inert state, and the local file is deleted. The path is cleared only when the file
     * actually existed.
     */
    private void resrart() {
        btnStart.setVisibility(View.VISIBLE);
        btnRestart.setVisibility(View.GONE);
        btnStart.setText("按住  说话");
        ivPlay.setImageResource(R.drawable.sound_recording_play_normal_icon);
        ivPlay.setTag(R.drawable.sound_recording_play_normal_icon);
        if (!TextUtils.isEmpty(audioFilePath)) {
            File audioFile = new File(audioFilePath);
            if (audioFile.exists()) {
                audioFile.delete();
                audioFilePath = null;
            }
        }
        checkEnter();
    }

    @Override
    public void initData() {
        super.initData();
        initAudioRecorderUtils();
    }

    private TextView tvCommit;

    /**
     * Enables the commit action when there is either a local recording or a saved clip to keep. It
     * requires tvCommit to be set, so it must not run before initWidget assigns it.
     */
    private void checkEnter() {
        if (TextUtils.isEmpty(audioFilePath) && TextUtils.isEmpty(voiceNetUrl)) {
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }

    /**
     * The null guard ensures only one AudioUtils and one listener are created, even if this method
     * is called again.
     */
    private void initAudioRecorderUtils() {
        if (audioUtils == null) {
            audioUtils = new AudioUtils();
            audioUtils.setOnAudioStatusUpdateListener(new AudioUtils.OnAudioStatusUpdateListener() {
                @Override
                public void onUpdate(double db, final long time) {
                    // recording is limited to 60 seconds
                    if (60000L - time <= 0L) {
                        stopAudioRecording();
                    } else {
                        SparringIntroduceVoiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnStart.setText("录音中...");
                                // The remaining time is truncated to whole seconds. For example,
                                // time 45300 gives (60000 - 45300) / 1000 = 14, shown as "14s".
                                tvCountdown.setText((int) ((60000L - time) / 1000L) + "s");
                                tvCountdown.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onStop(String filePath) {
                    // Storing the path here makes the recording playable and, through checkEnter,
                    // allows it to be committed. Only the icon is changed in this callback, not
                    // the tag.
                    audioFilePath = filePath;
                    SparringIntroduceVoiceActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivPlay.setImageResource(R.drawable.sound_recording_play_icon);
                        }
                    });
                    checkEnter();
                }
            });
        }
    }

    /**
     * Recording needs both storage and microphone permissions. Without them, the app requests both
     * and does not record on this press.
     */
    private void startAudioRecording() {
        if (hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            if (audioUtils != null) {
                audioUtils.startRecord();
            }

            btnStart.setText("录音中...");
            tvCountdown.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.sound_recording_icon);
            // The icon shows the recording image, while the tag is set to the play id.
            ivPlay.setTag(R.drawable.sound_recording_play_icon);
        } else {
            // Request code 100 links this request to the annotated success and failure handlers
            // below.
            PermissionGen.with(this).addRequestCode(100).permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which dispatches to the methods annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Once permission is granted, the screen is only reset through resrart; recording starts on
     * the user's next press.
     */
    @PermissionSuccess(requestCode = 100)
    private void startRecoeding() {
        resrart();
    }

    @PermissionFail(requestCode = 100)
    private void deny() {
        permissionFail(2);
    }

    /**
     * Swaps the start button for the restart button and hides the countdown. The file path itself
     * arrives later through the listener's onStop.
     */
    private void stopAudioRecording() {
        if (audioUtils != null) {
            audioUtils.stopRecord();
        }
        btnStart.setVisibility(View.GONE);
        btnRestart.setVisibility(View.VISIBLE);
        tvCountdown.setVisibility(View.GONE);
    }

    /**
     * The first step of saving posts the bucket name to obtain an upload token. A missing
     * response, missing data or empty token ends the flow with a failure toast, and every failure
     * path hides the loading view.
     */
    private void getQiniuUpToken(final String picturePath) {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "peiwan-luyin");
        CommonRequest<Feed<QiniuTokenModel>> request = new CommonRequest<>(
                Request.Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/index/getQiniuUptoken", params,
                new TypeReference<Feed<QiniuTokenModel>>() {
                }.getType(), new Response.Listener<Feed<QiniuTokenModel>>() {
            @Override
            public void onResponse(Feed<QiniuTokenModel> response) {
                if (response != null) {
                    QiniuTokenModel model = response.data;
                    if (model != null && !TextUtils.isEmpty(model.getUptoken())) {
                        uploadToQiniu(model.getUptoken(), picturePath);
                        return;
                    }
                }
                hideLoadingView();
                CommonUtil.showToast("上传失败");

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingView();
                CommonUtil.showToast("上传失败");
            }

            @Override
            public void onStart() {
                showLoadingView();
            }
        });
        // The request runs asynchronously; the listener above continues the chain or reports
        // failure.
        CommonDataLoader.getInstance(this).request(request);
    }

    /**
     * The second step uploads the file with the token; on success, the returned URL is handed to
     * the final save step.
     */
    private void uploadToQiniu(String qnUpToken, String path) {
        QiniuApi.builder().uploadVoiceFile(path, qnUpToken, new QiniuApi.UploadCallback() {
            @Override
            public void onUploadSuccess(final String url) {
                updateSparringIntroduceVoice(url);
            }

            @Override
            public void onUploadFailure(String msg) {
                hideLoadingView();
                CommonUtil.showToast(msg);
            }
        });
    }

    /**
     * The final step stores the uploaded URL as the introduction voice. On success, the URL is
     * returned to the caller in the "voiceUrl" extra with RESULT_OK and the screen closes; on
     * failure, the server message is shown if a response exists.
     */
    private void updateSparringIntroduceVoice(final String url) {
        UpdateSparringSettingVoiceIntroduceRequestBean updateSparringSettingVoiceIntroduceRequestBean = new UpdateSparringSettingVoiceIntroduceRequestBean();
        updateSparringSettingVoiceIntroduceRequestBean.voice = url;
        new SparringExecutor().updateSparringSettingIntroduceVoice(updateSparringSettingVoiceIntroduceRequestBean, new
                BusinessCallBack() {
                    @Override
                    public void success(ResponseData responseData) {
                        hideLoadingView();
                        CommonUtil.showToast("保存成功");
                        Intent intent = new Intent(SparringIntroduceVoiceActivity.this,
                                PeiwanEditProfileActivity.class);
                        intent.putExtra("voiceUrl", url);
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    public void fail(ResponseData responseData) {
                        hideLoadingView();
                        if (responseData != null) {
                            CommonUtil.showToast(responseData.resultMessage);
                        }
                    }
                });
    }

    /**
     * Stops any playback when the screen loses focus and restores the idle play state, so the icon
     * does not stay on pause and the buttons do not stay disabled when the user returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioUtils != null) {
            audioUtils.stopPlayAudio();
            ivPlay.setImageResource(R.drawable.sound_recording_play_icon);
            ivPlay.setTag(R.drawable.sound_recording_play_icon);
            btnStart.setEnabled(true);
            btnRestart.setEnabled(true);
        }
    }
}
