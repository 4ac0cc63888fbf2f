package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Qiniu's UploadManager. The file's bytes are read on a worker thread. When the
 * upload token is an http(s) URL the bytes are POSTed there (with the key as query parameter
 * "key") and its JSON answer is passed on; any other token keeps the bytes in memory under the
 * key. The completion handler runs on the main looper with the key.
 */
public final class UploadManager {

    private static final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Unlike the Qiniu SDK, which sends the file to Qiniu storage under the upload token, this
     * stub never contacts Qiniu and ignores the options.
     */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(filePath == null ? null : new File(filePath), key, token, handler, options);
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    if (token == null || token.isEmpty()) {
                        throw new IllegalArgumentException("no token");
                    }
                    byte[] data = read(file);
                    if (token.startsWith("http://") || token.startsWith("https://")) {
                        response = post(token, key, data);
                    } else {
                        // Bytes kept here last only as long as the process, and nothing in this
                        // class reads them back.
                        stored.put(key, data);
                        response = new JSONObject().put("key", key).put("hash", hash(data));
                    }
                    info = new ResponseInfo(200, null);
                } catch (Exception e) {
                    info = new ResponseInfo(e instanceof IllegalArgumentException ? -5 : -3, String.valueOf(e.getMessage()));
                }
                final ResponseInfo result = info;
                final JSONObject body = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, body);
                    }
                });
            }
        });
    }

    private static byte[] read(File file) throws Exception {
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("no file " + file);
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static JSONObject post(String url, String key, byte[] data) throws Exception {
        String target = url + (url.contains("?") ? "&" : "?") + "key=" + URLEncoder.encode(key, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = c.getOutputStream()) {
                out.write(data);
            }
            int code = c.getResponseCode();
            if (code != 200) {
                throw new IllegalStateException("status " + code);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                String text = out.toString("UTF-8").trim();
                return text.startsWith("{") ? new JSONObject(text) : new JSONObject().put("key", key);
            }
        } finally {
            c.disconnect();
        }
    }

    private static String hash(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
