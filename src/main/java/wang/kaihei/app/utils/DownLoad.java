/*
 * Downloads a URL to a named file under the external-storage download directory and reports
 * percent progress to an optional listener. start() creates the directory and submits a
 * DownCallable to a shared thread pool. The callable skips the work if the finished file already
 * matches the server's content length. Otherwise it streams into a temp file and posts throttled
 * progress through a Handler to the thread that created the DownLoad, then moves the temp file to
 * the final name. cancel() raises a volatile flag that the copy loop checks, drops the listener
 * and interrupts the task.
 */
package wang.kaihei.app.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.reborn.util.LogUtil;

public class DownLoad {

    public static final int PROGRESS_MAX = 100;
    /**
     * Shared by every DownLoad, so at most five downloads run at once and the rest wait in the
     * pool's queue.
     */
    public static ExecutorService executors = Executors.newFixedThreadPool(5);
    private String downloadUrl;
    private String fileName;
    private Future<Integer> future;
    public String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.DOWNLOAD_PATH;
    private DownCallable downCallable;
    private DownLoadListener listener;
    /**
     * Volatile so the worker thread's copy loop sees a cancel() made from another thread.
     */
    private volatile boolean cancel;

    public DownLoad(final String downloadUrl, final String fileName) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    /**
     * cancel() calls methods on the future that is set only here, so start() has to run before
     * cancel().
     */
    public void start() {
        File path = new File(filePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        downCallable = new DownCallable(this);
        future = executors.submit(downCallable);
    }
    /**
     * 取消下载
     */
    public void cancel() {
        this.cancel = true;
        listener = null;
        // Passing true interrupts the worker thread. The loop also stops at its next check of the
        // cancel flag.
        future.cancel(true);
        handler = null;
    }

    /**
     * 下载完成
     */
    private void finish() {

    }

    public String getDownLoadUrl() {
        return downloadUrl;
    }
    /**
     * 下载完成时,文件存储为本地文件
     */
    public String getFilePath() {
        return filePath + "/" + fileName;
    }
    /**
     * 下载过程中临时文件
     */
    public String getTempFilePath() {
        // The temp file sits in the same directory with a _TEMP_ prefix, for example "a.apk"
        // becomes "_TEMP_a.apk".
        return filePath + "/_TEMP_" + fileName;
    }

    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The flag is checked again on delivery, so messages already queued when cancel() ran
            // are dropped.
            if (listener != null && !cancel)
                listener.publishProgress(msg.arg1);
        }
    };

    private void publishProgress(int progress) {
        // The message targets this handler and carries the percent in arg1, from 0 to 100.
        Message msg = handler.obtainMessage();
        msg.arg1 = progress;
        msg.sendToTarget();

    }
    public interface DownLoadListener {
        public void publishProgress(int progress);
    }

    public void setDownLoadListener(final DownLoadListener listener) {
        this.listener = listener;
    }

    public static class DownCallable implements Callable<Integer>{

        private DownLoad downloadService;
        public DownCallable(DownLoad downloadService) {
            this.downloadService = downloadService;
        }

        @Override
        public Integer call() {
            try {
                downloadApkFromURL();
                downloadService.finish();
            } catch (Exception e) {
                LogUtil.logError("", e);
            }
            // The result is PROGRESS_MAX whether the download finished, failed or was cancelled.
            // Failures are only logged.
            return PROGRESS_MAX;
        }
        private void downloadApkFromURL() throws Exception {
            String url = downloadService.getDownLoadUrl();

            URL realUrl = new URL(url);
            URLConnection urlConn = realUrl.openConnection();
            if (urlConn != null) {
                // The expected size comes from the response's Content-Length header.
                int length = urlConn.getContentLength();
                File finisFile = new File(downloadService.getFilePath());
                if (finisFile != null && finisFile.exists()) {
                    FileInputStream fis = new FileInputStream(finisFile);
                    // The stored file's size is compared with the content length. A match reports
                    // 100 and skips the download.
                    long s = fis.available();
                    fis.close();
                    if (s == length) {
                        downloadService.publishProgress(PROGRESS_MAX);
                        return;
                    } else {
                        // A size mismatch discards the old file, and the download starts again
                        // from zero.
                        finisFile.delete();
                    }
                }
                File tempFile = new File(downloadService.getTempFilePath());
                // Any temp file left from an earlier run is deleted, so downloads never resume
                // partway.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile.createNewFile();
                byte[] buf = new byte[1024];
                int readSize;
                int totalSize = 0;
                InputStream is = urlConn.getInputStream();
                OutputStream os = new FileOutputStream(downloadService.getTempFilePath());
                long downTime = System.currentTimeMillis();
                int progress = 0;
                try {
                    while (!downloadService.cancel) {
                        readSize = is.read(buf, 0, buf.length);
                        if (readSize > 0) {
                            os.write(buf, 0, readSize);
                            totalSize += readSize;
                            long currTime = System.currentTimeMillis();
                            // Publishes at most once every 100 ms since the last
                            // published update.
                            if (currTime - downTime >= 100L) {
                                downTime = currTime;
                                // For example, 512000 of 2048000 bytes gives
                                // (int)(100.0F*512000/2048000) = 25.
                                progress = (int) (100.0F * totalSize / length);
                                downloadService.publishProgress(progress);
                            }
                        } else {
                            break;
                        }
                    }
                    os.flush();
                    if (!downloadService.cancel) {
                        // The final update can be throttled away, so 100 is sent explicitly once
                        // the stream ends without a cancel.
                        if (progress < PROGRESS_MAX) {
                            downloadService.publishProgress(PROGRESS_MAX);
                        }
                        File lastFile = new File(downloadService.getFilePath());
                        File downFile = new File(downloadService.getTempFilePath());
                        // The final file is created empty, and the temp file is then renamed onto
                        // it.
                        if (!lastFile.exists()) {
                            lastFile.createNewFile();
                            downFile.renameTo(lastFile);
                        }
                    }
                    // Runs after a cancel as well, so a cancelled download leaves no partial temp
                    // file behind.
                    tempFile.delete();
                } finally {
                    // The streams are closed in finally, so they are released even when a read or
                    // write throws.
                    is.close();
                    os.close();
                }
            }
        }
    }

}
