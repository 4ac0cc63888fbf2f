/*
 * Records audio to AAC files and plays audio from a local path or from a downloaded URL. Recording
 * state belongs to each instance: startRecord builds a time-stamped path in the constructor's
 * folder and hands it, with the status listener, to an AAC recorder; stopRecord and cancelRecord
 * stop that recorder and clear the path, and cancel also deletes the file. Playback uses one
 * static MediaPlayer shared by all instances, so starting any playback releases the player that
 * was active before. The network variant downloads on a worker thread, then prepares and starts
 * the shared player asynchronously.
 */
package wang.kaihei.app.reborn.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.renvifen.linin.aac.AAC;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import wang.kaihei.app.reborn.framework.KaiheiThread;
import wang.kaihei.app.utils.FileUtils;

public class AudioUtils {

    private String filePath;

    /**
     * File names are appended to this folder directly, so it needs a trailing separator, e.g.
     * ".../record/" plus "12345.aac".
     */
    private String FolderPath;

    private MediaRecorder mediaRecorder;

    /**
     * Static, so one player serves every AudioUtils instance; the play methods change it only
     * while holding the AudioUtils.class lock.
     */
    private static MediaPlayer mediaPlayer;

    public static final int MAX_LENGTH = 1000 * 60;//最大录音时长1000*60;

    /**
     * Replaced on each startRecord; stop and cancel call stop() on it only while isRecording() is
     * true.
     */
    private AAC aac;

    /**
     * Given to each new AAC recorder when startRecord runs, so it has to be set before recording
     * starts; setting it later does not reach a recorder that already exists.
     */
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    /**
     * 文件存储
     *
     */
    public AudioUtils() {
        // The default folder is "record" under external storage, and its trailing slash separates
        // the folder from the file name in startRecord.
        this(Environment.getExternalStorageDirectory() + "/record/");
    }

    public AudioUtils(String filePath) {
        FileUtil.makeFolderPathSafe(filePath);
        this.FolderPath = filePath;
    }

    /**
     * 开始录音，使用aac格式
     */
    public void startRecord() {
        // Names the file by the current time in milliseconds, e.g. folder "/x/record/" and time
        // 12345 give "/x/record/12345.aac"; two starts in the same millisecond would produce the
        // same name.
        filePath = FolderPath + wang.kaihei.framework.util.DateUtil.getCurrentTime().getTimeInMillis() + ".aac";

        aac = new AAC(filePath,audioStatusUpdateListener);

        aac.sampleRateInHz(44100);

        aac.start();
    }

    public long stopRecord() {

        // Calls stop() only on a recorder that is still running, so calling stopRecord twice, or
        // before startRecord, skips the call.
        if(aac!=null && aac.isRecording()){
            aac.stop();
        }

        // Clearing the path detaches the finished file from this instance, so a later cancelRecord
        // does not target it.
        filePath = "";

        // Returns 0 whatever was recorded; the length is not measured here.
        return 0L;
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        if (aac != null && aac.isRecording()) {
            aac.stop();
        }
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.reset(); // You can reuse the object by going back to
            // setAudioSource() step
            mediaRecorder.release(); // Now the object cannot be reused
            mediaRecorder = null;
        }

        // new File(null) throws a NullPointerException, so a path that startRecord never set is
        // replaced before the existence check.
        File file = new File(filePath == null ? "" : filePath);

        if (file.exists()) {
            file.delete();
        }

        filePath = "";
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 播放
     *
     * @param path 音频地址
     */
    public void startPlayAudio(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        // The class-wide lock puts this in order with pause, resume, stop and the network player,
        // which all replace or use the same static player.
        synchronized (AudioUtils.class) {

        if (mediaPlayer != null) {
            // Releasing the previous player first stops any clip still playing from any instance.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        if (onCompletionListener != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }

        try {
            mediaPlayer.setDataSource(path);
            // Preparation is asynchronous and the prepared listener below calls start(), so this
            // method returns before any sound plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();

                }
            });
        } catch (Exception e1) {
            // A failure in setting the source or preparing is only logged, and the new player
            // stays in the field unprepared.
            e1.printStackTrace();
        }
        }
    }

    public void pausePlayAudio() {
        synchronized (AudioUtils.class) {
            try {
                if (mediaPlayer != null)
                    mediaPlayer.pause();
            } catch (Exception e) {
                // If pause throws, the field becomes null, so later resume and stop calls do
                // nothing.
                mediaPlayer = null;
            }
        }
    }

    public void resumePlayAudio() {
        synchronized (AudioUtils.class) {
            try {
                if (mediaPlayer != null)
                    mediaPlayer.start();

            } catch (Exception e) {
                // If start throws, the field is cleared, and later pause and stop calls do
                // nothing.
                mediaPlayer = null;
            }
        }
    }

    public void stopPlayAudio() {
        synchronized (AudioUtils.class) {

            try {
                if (mediaPlayer != null) {
                    // Stops, releases and nulls the player so that the next play call builds a
                    // fresh one.
                    mediaPlayer.stop();
                    mediaPlayer.release();

                    mediaPlayer = null;
                }

            } catch (Exception e) {

                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    public interface OnAudioPlayListener {

        /**
         * Receives the clip duration in milliseconds from MediaPlayer.getDuration(), right after
         * playback starts.
         */
        public void onStart(int duration);
    }


    public interface OnAudioStatusUpdateListener {

        /**
         * 录音中...
         *
         * @param db 当前声音分贝
         * @param time 录音时长
         */
        public void onUpdate(double db, long time);

        /**
         * 停止录音
         *
         * @param audioPath 文件路径
         */
        public void onStop(String audioPath);
    }

    /**
     * Downloads the whole file at mediaUrl on a KaiheiThread into a fixed "mediafile" under the SD
     * card path, overwriting the previous download, and then plays it through the shared player.
     * onAudioPlayListener receives the duration once playback starts. onCompletionListener
     * receives completion, and after any failure it is posted to the main thread with a player.
     */
    public void startPlayAudioFromNet(final String mediaUrl, final OnAudioPlayListener onAudioPlayListener,
                                      final MediaPlayer.OnCompletionListener onCompletionListener) {

        new KaiheiThread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                FileInputStream fis = null;

                try {
                    URL url = new URL(mediaUrl);
                    URLConnection cn = url.openConnection();

                    is = cn.getInputStream();

                    File mediaFile = new File(FileUtils.getSDCardPath(), "mediafile");

                    FileUtil.makeFolderPathSafe(mediaFile.getAbsolutePath());

                    fos = new FileOutputStream(mediaFile);
                    // Copies in 16384-byte chunks until read returns no more bytes.
                    byte buf[] = new byte[128 * 128];
                    do {

                        int numread = is.read(buf);

                        if (numread <= 0) {
                            break;
                        }

                        fos.write(buf, 0, numread);

                    } while (true);
                    // The output is flushed and closed before the player opens the file for
                    // reading; closeQuietly closes it a second time in finally.
                    fos.flush();
                    fos.close();

                    // The player is replaced under the same lock the other play methods use, so a
                    // local playback started during the download is released here.
                    synchronized (AudioUtils.class) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    if (onCompletionListener != null) {//播放监听
                        mediaPlayer.setOnCompletionListener(onCompletionListener);
                    }else{
                        // With no caller listener, the player releases itself when the clip ends.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                    }

                    fis = new FileInputStream(mediaFile);
                    // The player reads through the file descriptor; fis is closed in finally only
                    // after setDataSource and prepareAsync have returned.
                    mediaPlayer.setDataSource(fis.getFD());

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(final MediaPlayer mp) {
                            try {
                                mp.start();

                                if (onAudioPlayListener != null) {
                                    // getDuration runs after start inside the try, so an
                                    // IllegalStateException from either is logged instead of
                                    // leaving the callback.
                                    onAudioPlayListener.onStart(mp.getDuration());
                                }

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    // Download, file and player failures all end here; with no
                    // onCompletionListener the failure is only logged.
                    e.printStackTrace();
                    if (onCompletionListener != null) {
                        // Callers release the player they are handed, so it is never null.
                        final MediaPlayer failed = mediaPlayer != null ? mediaPlayer : new MediaPlayer();
                        // Posting to the main looper runs the caller's completion callback on the
                        // UI thread, even though the failure happened on the download thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onCompletionListener.onCompletion(failed);
                            }
                        });
                    }
                } finally {
                    // Each stream is closed even when an exception cut the copy short.
                    closeQuietly(is);
                    closeQuietly(fos);
                    closeQuietly(fis);
                }
            }
        }).start();
    }

    /**
     * Closes the stream if one is present and only logs an IOException, so a failing close in
     * finally does not throw out of the download thread.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
