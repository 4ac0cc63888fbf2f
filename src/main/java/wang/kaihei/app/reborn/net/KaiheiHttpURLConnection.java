/*
 * Runs one blocking HTTP request with HttpURLConnection and reports the outcome to an
 * HttpResultCallBack as a ResultCodeForNet code plus raw bytes. The constructor stores the URL, an
 * already URL-encoded parameter string and the callback. startHttpGetJob appends the parameters to
 * the URL, while startHttpPostJob sends them as a form body and accepts gzip replies. Both jobs
 * read the body with readInputStream and treat a non-200 reply whose JSON code matches the status
 * as a business reply. They map exceptions to ILLEGAL_URL, TIME_OUT, HTTP_FAIL or OTHER, and close
 * the streams and connection in finally.
 */
package wang.kaihei.app.reborn.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.StringUtil;

public class KaiheiHttpURLConnection {
    /**
     * Target address; the GET job appends the parameter string to it, and the POST job uses it as
     * is.
     */
    private String url;

    /**
     * The GET job concatenates this directly after url, so it must be empty or start with "?"; the
     * POST job writes it as the body only when it is non-empty.
     */
    private String requestParam;

    /**
     * Receives the code and raw bytes of the outcome, called on the same thread that runs the job.
     */
    private HttpResultCallBack httpResultCallBack;

    /**
     * Timeouts in milliseconds; both jobs use 15 s to connect and 45 s to read.
     */
    public static final Integer TIMEOUT_15 = 15000;
    public static final Integer TIMEOUT_45 = 45000;
    public static final Integer TIMEOUT_30 = 30000;

    /**
     * 构造函数
     *
     * @param url                目标地址
     * @param requestParam       参数的URLEncode字符串
     * @param httpResultCallBack 返回结果
     */
    public KaiheiHttpURLConnection(String url, String requestParam, HttpResultCallBack httpResultCallBack) {
        this.url = url;
        this.requestParam = requestParam;
        this.httpResultCallBack = httpResultCallBack;
    }

    /**
     * 关闭连接
     *
     * @param urlConn 需要被关闭的连接
     */
    private void disconnect(HttpURLConnection urlConn) {
        // The connection is still null when the URL could not be parsed or opened.
        if (urlConn != null) {
            urlConn.disconnect();
        }
    }

    /**
     * 创建并启动一个Get HTTP请求
     */
    public void startHttpGetJob() {
        HttpURLConnection urlConn = null;
        InputStream is = null;
        boolean delivered = false;
        // A null requestParam would be appended as the text "null", so callers pass an empty
        // string when there are no parameters.
        String requestURL = url + requestParam;
        try {
            // Both branches yield an HttpURLConnection; the https cast only checks the subclass,
            // and a failed cast is reported as OTHER.
            if (requestURL.startsWith("https")) {
                urlConn = (HttpsURLConnection) new URL(requestURL).openConnection();
            } else {
                urlConn = (HttpURLConnection) new URL(requestURL)
                        .openConnection();
            }

            // Send GET request
            urlConn.setDoInput(true);
            urlConn.setConnectTimeout(TIMEOUT_15);
            urlConn.setReadTimeout(TIMEOUT_45);
            urlConn.setRequestMethod("GET");

            LogUtil.logNet("RequestHead is " + urlConn.getRequestProperties());

            // Reading the status code sends the request and waits for the headers, so both
            // timeouts can fire here.
            int responseCode = urlConn.getResponseCode();//200,404,403

            LogUtil.logNet("ResponseCode is " + responseCode);

            // Only 200 counts as plain success; any other status, including other 2xx codes, takes
            // the error branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = urlConn.getInputStream();
                byte[] result = readInputStream(is);
                // Set before the callback so that if the callback itself throws, the generic
                // handler below does not report a second outcome.
                delivered = true;
                httpResultCallBack.result(ResultCodeForNet.SUCCESSS, result);
            } else {
                is = urlConn.getErrorStream();
                // getErrorStream may return null, which readInputStream turns into an empty array.
                byte[] errorbyte = readInputStream(is);
                //是业务操作失败
                String errorStr = StringUtil.bytes2String(errorbyte);
                try {
                    ResponseBusinessBean responseBusinessBean = JSON.parseObject(errorStr, ResponseBusinessBean.class);
                    // A JSON error body whose code equals the HTTP status is a business reply:
                    // status 400 with {"code":400,...} is delivered as SUCCESSS so the caller
                    // parses it like a normal response, while a mismatching code gives HTTP_FAIL.
                    if (responseBusinessBean.code.equals(responseCode)) {
                        httpResultCallBack.result(ResultCodeForNet.SUCCESSS, errorbyte);
                    } else {
                        httpResultCallBack.result(ResultCodeForNet.HTTP_FAIL, errorbyte);
                        LogUtil.logError("", new RuntimeException("ResponseCode = " + responseCode + "; url = " + url
                                + "; errorStream = " + errorStr));
                    }
                } catch (Exception e) {
                    // Parse failures, and a null parse result or code, end here and report
                    // HTTP_FAIL with the raw bytes.
                    httpResultCallBack.result(ResultCodeForNet.HTTP_FAIL, errorbyte);
                    LogUtil.logError("", new RuntimeException("ResponseCode = " + responseCode + "; url = " + url
                            + "; errorStream = " + errorStr));
                }
            }

        } catch (MalformedURLException e) {
            // MalformedURLException and SocketTimeoutException are subclasses of IOException, so
            // they must be caught before it; a malformed address reports ILLEGAL_URL with null
            // data.
            LogUtil.logError("Wrong url", e);
            httpResultCallBack.result(ResultCodeForNet.ILLEGAL_URL, null);
            return;
        } catch (SocketTimeoutException e) {
            LogUtil.logError("SocketTimeoutException url", e);
            httpResultCallBack.result(ResultCodeForNet.TIME_OUT, null);
            return;
        } catch (IOException e) {
            LogUtil.logError("IO exception", e);
            // Other I/O failures, such as a refused connection or a read error, report HTTP_FAIL
            // with null data.
            httpResultCallBack.result(ResultCodeForNet.HTTP_FAIL, null);
            return;
        } catch (Exception e) {
            LogUtil.logError("Ohter error", e);
            // A runtime error raised after a successful delivery is only logged.
            if (!delivered) {
                httpResultCallBack.result(ResultCodeForNet.OTHER, null);
            }
            return;
        } finally {
            //关闭输入流
            if (is != null) {
                // Close failures are ignored so they cannot replace the outcome already sent;
                // finally also runs after each return above, so every path disconnects.
                try {
                    is.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
            //关闭连接
            this.disconnect(urlConn);
        }

    }

    /**
     * 创建并启动一个Post HTTP请求
     */
    public void startHttpPostJob() {
        HttpURLConnection urlConn = null;
        OutputStream outputStream = null;
        InputStream is = null;
        boolean delivered = false;
        // POST sends the parameters in the body, so the URL carries none of them.
        String requestURL = url;

        try {
            if (requestURL.startsWith("https")) {
                urlConn = (HttpsURLConnection) new URL(requestURL).openConnection();
            } else {
                urlConn = (HttpURLConnection) new URL(requestURL)
                        .openConnection();
            }

            // Send POST request
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");
            urlConn.setConnectTimeout(TIMEOUT_15);
            urlConn.setReadTimeout(TIMEOUT_45);

            //开启gzip压缩
            urlConn.setRequestProperty("Accept-Encoding", "gzip");

            // 拼接请求参数字符串
            if (!TextUtils.isEmpty(requestParam)) {
                // 设定编码方式

                urlConn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                // 设定正文长度
                urlConn.setRequestProperty("Content-Length",
                        String.valueOf(requestParam.getBytes().length));

                LogUtil.logNet("RequestHead is " + urlConn.getRequestProperties());
                // All headers must be set before connect(); setting one afterwards throws
                // IllegalStateException.
                urlConn.connect();
                // The parameter string is URL-encoded ASCII, so its byte length equals its
                // character count: "a=1&b=2" gives Content-Length 7, matching the bytes written
                // here.
                outputStream = urlConn.getOutputStream();
                // 写入参数字符串
                outputStream.write(requestParam.getBytes());
                outputStream.flush();
            }

            // With an empty requestParam, no body or Content-Type is sent and this call opens the
            // connection itself.
            int responseCode = urlConn.getResponseCode();//200,404,403

            LogUtil.logNet("ResponseCode is " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The header is checked for null or empty first; a gzip-encoded body is unwrapped
                // here because gzip was requested explicitly above.
                if (!TextUtils.isEmpty(urlConn.getContentEncoding()) && urlConn.getContentEncoding().contains("gzip")) {
                    is = new GZIPInputStream(urlConn.getInputStream());
                } else {
                    is = urlConn.getInputStream();
                }
                byte[] result = readInputStream(is);
                delivered = true;
                httpResultCallBack.result(ResultCodeForNet.SUCCESSS, result);
            } else {
                is = urlConn.getErrorStream();
                // The null check matters: wrapping a null error stream in GZIPInputStream would
                // throw, while a null stream passed on reads as empty.
                if (is != null && !TextUtils.isEmpty(urlConn.getContentEncoding()) && urlConn.getContentEncoding().contains("gzip")) {
                    is = new GZIPInputStream(is);
                }
                byte[] errorbyte = readInputStream(is);
                //是业务操作失败
                String errorStr = StringUtil.bytes2String(errorbyte);
                try {
                    ResponseBusinessBean responseBusinessBean = JSON.parseObject(errorStr, ResponseBusinessBean.class);
                    // This is the same rule as in the GET job: a code matching the status is a
                    // business reply delivered as SUCCESSS.
                    if (responseBusinessBean.code.equals(responseCode)) {
                        httpResultCallBack.result(ResultCodeForNet.SUCCESSS, errorbyte);
                    } else {
                        httpResultCallBack.result(ResultCodeForNet.HTTP_FAIL, errorbyte);
                        LogUtil.logError("", new RuntimeException("ResponseCode = " + responseCode + "; url = " + url
                                + "; errorStream = " + errorStr));
                    }
                } catch (Exception e) {
                    httpResultCallBack.result(ResultCodeForNet.HTTP_FAIL, errorbyte);
                    LogUtil.logError("", new RuntimeException("ResponseCode = " + responseCode + "; url = " + url
                            + "; errorStream = " + errorStr));
                }
            }

        } catch (MalformedURLException e) {
            LogUtil.logError("Wrong url", e);
            httpResultCallBack.result(ResultCodeForNet.ILLEGAL_URL, null);
            return;
        } catch (SocketTimeoutException e) {
            LogUtil.logError("SocketTimeoutException url", e);
            httpResultCallBack.result(ResultCodeForNet.TIME_OUT, null);
            return;
        } catch (IOException e) {
            LogUtil.logError("IO exception", e);
            // This includes a gzip body that fails to decode, since ZipException is an
            // IOException.
            httpResultCallBack.result(ResultCodeForNet.HTTP_FAIL, null);
            return;
        } catch (Exception e) {
            LogUtil.logError("Ohter error", e);
            if (!delivered) {
                httpResultCallBack.result(ResultCodeForNet.OTHER, null);
            }
            return;
        } finally {
            //关闭输入流
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
            //关闭连接
            this.disconnect(urlConn);
        }
    }

    /**
     * 从输入流中读取返回结果
     *
     * @param is 需要被读取的输入流
     * @return 输入流中读取到的原始返回结果
     */
    private byte[] readInputStream(InputStream is) throws IOException {
        // Reads to end of stream in 1024-byte chunks. A null stream yields an empty array. An
        // IOException is rethrown, so partial bytes are never returned.
        if (is == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            // read may fill fewer than 1024 bytes, so only len bytes are copied; a 2500-byte body
            // can arrive as 1024, 1024 and 452.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // The error is logged here and rethrown, so the job's handlers report HTTP_FAIL, or
            // TIME_OUT for a read timeout.
            LogUtil.logError("", e);
            throw e;
        }
        return bos.toByteArray();
    }
}
