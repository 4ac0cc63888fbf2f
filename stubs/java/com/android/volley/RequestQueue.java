// Stand-in for the app's modified Volley (com.android.volley, not served): Listener carries
// onResponse, onErrorResponse and onStart; requests take their listener; sent over HttpURLConnection.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/** Sends each request on a worker thread and delivers its answer on the main thread. */
public class RequestQueue {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private final ExecutorService mWorkers = Executors.newFixedThreadPool(4);
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> mCurrent = ConcurrentHashMap.newKeySet();

    public <T> Request<T> add(final Request<T> request) {
        mCurrent.add(request);
        request.onStart();
        // Requests are sent as soon as they are added, straight over the network; Volley's queue
        // dispatches nothing until start() is called, and it first looks in its cache.
        mWorkers.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        if (request.isCanceled()) {
            mCurrent.remove(request);
            return;
        }
        Response<T> response;
        try {
            response = request.parseNetworkResponse(send(request));
            if (response == null) {
                response = Response.error(new ParseError("no response"));
            }
        } catch (VolleyError e) {
            response = Response.error(request.parseNetworkError(e));
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<T> answer = response;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mCurrent.remove(request);
                if (request.isCanceled()) {
                    return;
                }
                if (answer.isSuccess()) {
                    request.deliverResponse(answer.result);
                } else {
                    request.deliverError(answer.error);
                }
            }
        });
    }

    private static NetworkResponse send(Request<?> request) throws VolleyError {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Fixed ten-second timeouts with no retry; Volley takes the timeout from the request's
            // RetryPolicy and retries on timeout.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);
            conn.setRequestMethod(METHODS[request.getMethod()]);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                if (h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            byte[] body = request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT
                    || request.getMethod() == Request.Method.PATCH ? request.getBody() : null;
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buf.write(chunk, 0, n);
                }
                in.close();
                data = buf.toByteArray();
            }
            conn.disconnect();
            NetworkResponse response = new NetworkResponse(status, data, headers);
            if (status == 401 || status == 403) {
                throw new AuthFailureError(response);
            }
            if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (IOException e) {
            throw new VolleyError(e);
        }
    }

    public void cancelAll(Object tag) {
        for (Request<?> request : mCurrent) {
            // A null tag matches nothing and is skipped silently, whereas Volley's cancelAll
            // throws IllegalArgumentException for a null tag.
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public void stop() {
        mWorkers.shutdownNow();
    }
}
