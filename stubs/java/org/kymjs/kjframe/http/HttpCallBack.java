// Stand-in for KJFrame (org.kymjs.kjframe): callbacks of a KJHttp request, run on the main thread.
package org.kymjs.kjframe.http;

import java.nio.charset.Charset;
import java.util.Map;

public abstract class HttpCallBack {
    private final String tag;

    public HttpCallBack() {
        this(null);
    }

    /** tag: the group KJHttp.cancel(tag) cancels this request with. */
    public HttpCallBack(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** Before the request goes out. */
    public void onPreStart() {
    }

    /** HTTP 2xx: response headers and body; by default hands the body on as text. */
    public void onSuccess(Map<String, String> headers, byte[] t) {
        onSuccess(t);
    }

    public void onSuccess(byte[] t) {
        onSuccess(t == null ? null : new String(t, Charset.forName("UTF-8")));
    }

    public void onSuccess(String t) {
    }

    /** errorNo: the HTTP status with the error body as strMsg, or -1 with the I/O error text. */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
