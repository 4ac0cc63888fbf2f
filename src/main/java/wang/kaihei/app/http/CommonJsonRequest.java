/*
 * Volley request that sends a raw body string and turns the reply into T by parsing the whole JSON
 * text with fastjson against a Type given at construction. Headers come from ParamParser, the body
 * is declared form-urlencoded, and caching is switched off. Failures that happen before any reply
 * arrives are mapped to readable messages. A null parsed result is dropped in deliverResponse, so
 * the listener only ever receives non-null values.
 */
package wang.kaihei.app.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

@Deprecated
public class CommonJsonRequest<T> extends JsonRequest<T> {

    private final String TAG = "CommonJsonRequest";

    private Type resultClass;
    public String mToken;

    /**
     * Logs the URL, and the body only when it is non-empty. resultClass may be any
     * java.lang.reflect.Type, including a parameterized one, because fastjson accepts a Type.
     */
    public CommonJsonRequest(int method, String url, String requestBody, Type resultClass, Response.Listener<T> listener) {
        super(method,url,requestBody,listener);
        Log.i(TAG,"------------------- CommonRequest --------------");
        if(!TextUtils.isEmpty(requestBody)){
            Log.i(TAG,"url: " + url + ", requestBody: " + requestBody);
        }else{
            Log.i(TAG,"url: " + url);
        }
        this.resultClass = resultClass;
        // With caching off, Volley neither serves this request from its cache nor stores the
        // reply.
        setShouldCache(false);
    }

    /**
     * Takes effect only if called before the reply is parsed, because parseNetworkResponse reads
     * the field at that moment.
     */
    public void setResultClass(Type resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh header map is built on every call, so each send carries the access token that is
        // current at that moment.
        Map<String,String> customizedHeader = ParamParser.parserHeader(this);
        return customizedHeader;
    }

    @Override
    public String getBodyContentType() {
        // getParamsEncoding gives UTF-8 unless it is overridden, which yields for example
        // "application/x-www-form-urlencoded; charset=UTF-8".
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;

        try {
            // Decodes the bytes with the charset named in the response headers, or with Volley's
            // default charset when none is named.
            String json = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            Log.i(TAG," resultString: " + json);
            Log.i(TAG,"------------------- Request End --------------");

            // Empty or literal "null" JSON parses to a null T, which deliverResponse later drops
            // without calling the listener.
            T parsedResponse = JSON.parseObject(json,resultClass);
            result = Response.success(parsedResponse,HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG,"respone " + this.getUrl() + " 解析出错: " + e);
            // The encoding failure becomes a ParseError, so it travels Volley's error path instead
            // of reaching the success listener.
            result = Response.error(new ParseError("解析出错"));
        }

        return result;
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Order matters here: ConnectTimeoutException and UnknownHostException are both
        // IOException subclasses, so they must be tested before the generic IOException branch or
        // they would get its message.
        Log.i(TAG, "volleyError: " + volleyError.getMessage());

        Throwable cause = volleyError.getCause();
        if (cause instanceof ConnectTimeoutException) {
            //收到HTTP response之前的Exception    网络连接超时
            return new VolleyError("网络连接超时", cause);
        } else if (cause instanceof UnknownHostException) {
            //收到HTTP response之前的Exception    没有网络连接
            return new VolleyError("无法连接网络", cause);
        } else if (cause instanceof IOException) {
            //其他网络异常
            return new VolleyError("网络连接失败，请检查网络连接", cause);
        } else {
            // Causes that are not IOExceptions keep Volley's own error handling unchanged.
            return super.parseNetworkError(volleyError);
        }
    }

    @Override
    public void deliverResponse(T response) {
        // A null T is dropped silently here; neither the success listener nor the error path hears
        // about it.
        if(response == null){
            //解析失败

            return;
        }

        // The check covers requests that were built without a listener.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
