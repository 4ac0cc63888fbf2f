// Stand-in for KJFrame (org.kymjs.kjframe): HTTP requests over HttpURLConnection on worker
// threads; the HttpCallBack runs on the main thread.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJHttp {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<HttpCallBack> PENDING = Collections.synchronizedSet(new HashSet<HttpCallBack>());

    /** Drops the pending requests whose HttpCallBack has this tag: their callbacks never run. */
    public static void cancel(String tag) {
        synchronized (PENDING) {
            for (Iterator<HttpCallBack> it = PENDING.iterator(); it.hasNext(); ) {
                String t = it.next().getTag();
                if (t != null && t.equals(tag)) it.remove();
            }
        }
    }

    /** GET with the parameters in the query string. */
    public void get(String url, HttpParams params, HttpCallBack callback) {
        request("GET", url, params, callback);
    }

    /** POST with the JSON params as body if set, else the form parameters. */
    public void post(String url, HttpParams params, HttpCallBack callback) {
        request("POST", url, params, callback);
    }

    /**
     * method: GET, POST, PUT or DELETE. GET and DELETE put the form parameters in the query
     * string; POST and PUT send the JSON params (application/json) or else the form parameters.
     */
    public void request(final String method, String url, HttpParams params, final HttpCallBack callback) {
        final HttpParams p = params == null ? new HttpParams() : params;
        final boolean hasBody = "POST".equals(method) || "PUT".equals(method);
        String query = p.getUrlParams();
        final String fullUrl = hasBody || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        if (callback != null) {
            PENDING.add(callback);
            callback.onPreStart();
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(HttpConfig.TIMEOUT);
                    conn.setReadTimeout(HttpConfig.TIMEOUT);
                    for (Map.Entry<String, String> h : p.getHeaders().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    if (hasBody) {
                        String json = p.getJsonParams();
                        byte[] body = (json != null ? json : p.getUrlParams()).getBytes("UTF-8");
                        conn.setRequestProperty("Content-Type", json != null
                                ? "application/json; charset=UTF-8"
                                : "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    final byte[] data = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                    final Map<String, String> headers = new HashMap<String, String>();
                    for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                        if (h.getKey() != null && !h.getValue().isEmpty()) {
                            headers.put(h.getKey(), h.getValue().get(0));
                        }
                    }
                    deliver(callback, code >= 200 && code < 300, code, headers, data, null);
                } catch (IOException e) {
                    deliver(callback, false, -1, null, null, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    private static void deliver(final HttpCallBack cb, final boolean ok, final int code,
                                final Map<String, String> headers, final byte[] data, final String error) {
        if (cb == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!PENDING.remove(cb)) return;
                try {
                    if (ok) {
                        cb.onSuccess(headers, data);
                    } else {
                        cb.onFailure(code, error != null ? error : new String(data, Charset.forName("UTF-8")));
                    }
                } finally {
                    cb.onFinish();
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
