/*
 * Volley form request in which each constructor fills the parameter map with the access token and
 * device details, and getParams sends that map as the form body. Replies are parsed twice with
 * fastjson. The first parse goes into ResponseBusinessBean: a user-conflict code posts
 * userConflict to the main thread and yields a null result, and a positive point change shows a
 * toast. The second parse goes into the caller's Type. Failures go to an optional errorListener
 * instead of Volley's default path, and onStart also informs a RequestListener and a
 * CommonDataLoader.ErrorListener.
 */
package wang.kaihei.app.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.base.ResultCodeForBusiness;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.SystemTool;
import wang.kaihei.framework.http.CommonDataLoader;

@Deprecated
public class CommonRequest<T> extends Request<T> {

    private final String TAG = "CommonRequest";

    private Map<String,String> reqMap;
    private Type resultClass;
    public String mToken;

    /**
     * Keeps the caller's map itself rather than a copy, so the common keys added below also appear
     * in the caller's map. A null map is replaced with a new HashMap.
     */
    public CommonRequest(int method,String requestTag,String url,Map<String,String> paraMap,Type resultClass,Response.Listener<T> listener) {
        super(method,url,listener);
        Log.i(TAG,"------------------- CommonRequest --------------");
        if(!TextUtils.isEmpty(requestTag)){
            // The tag lets callers cancel related requests together, for example through
            // RequestQueue.cancelAll(tag); an empty tag is not set.
            this.setTag(requestTag);
        }
        reqMap = paraMap;
        if(reqMap == null){
            reqMap = new HashMap<>();
        }
        // These common keys overwrite any same-named keys the caller supplied; for example, a
        // caller's "version" entry is replaced by the app version code.
        reqMap.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        reqMap.put("version", String.valueOf(AppUtil.getVersionCode()));
        reqMap.put("system", "android");
        reqMap.put("systemVersion", Build.VERSION.SDK);
        reqMap.put("phoneModel", Build.MODEL);
        reqMap.put("meid", AppUtil.getIMEI());
        reqMap.put("wifi",SystemTool.getCurrentNetType());
        // the access token is kept out of the log
        Map<String,String> loggedParams = new HashMap<>(reqMap);
        // Only the copy loses the token; reqMap still carries it in the body sent to the server.
        loggedParams.remove("accessToken");
        Log.i(TAG,"url: " + url + ", param: " + loggedParams.toString());
        this.resultClass = resultClass;
        setShouldCache(false);
    }

    /**
     * Same as the tagged constructor except that no tag is set. The two bodies repeat the same
     * common keys, so both must change together.
     */
    public CommonRequest(int method,String url,Map<String,String> paraMap,Type resultClass,Response.Listener<T> listener) {
        super(method,url,listener);
        Log.i(TAG,"------------------- CommonRequest --------------");
        reqMap = paraMap;
        if(reqMap == null){
            reqMap = new HashMap<>();
        }
        reqMap.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        reqMap.put("version", String.valueOf(AppUtil.getVersionCode()));
        reqMap.put("system", "android");
        reqMap.put("systemVersion", Build.VERSION.SDK);
        reqMap.put("phoneModel", Build.MODEL);
        reqMap.put("meid", AppUtil.getIMEI());
        reqMap.put("wifi",SystemTool.getCurrentNetType());
        // the access token is kept out of the log
        Map<String,String> loggedParams = new HashMap<>(reqMap);
        loggedParams.remove("accessToken");
        Log.i(TAG,"url: " + url + ", param: " + loggedParams.toString());
        this.resultClass = resultClass;
        setShouldCache(false);
    }

    /** Older form: failures go to errorListener, and requestListener (if any) hears the start. */
    public CommonRequest(int method,String requestTag,String url,Map<String,String> paraMap,Type resultClass,Response.Listener<T> listener,
            Response.ErrorListener errorListener,RequestListener<T> requestListener) {
        // Chaining first fills reqMap and sets the tag, and only then stores the two listeners.
        this(method,requestTag,url,paraMap,resultClass,listener);
        this.errorListener = errorListener;
        this.requestListener = requestListener;
    }

    public CommonRequest(int method,String requestTag,String url,Map<String,String> paraMap,Type resultClass,Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // Passing null leaves onStart with only the errorListener check.
        this(method,requestTag,url,paraMap,resultClass,listener,errorListener,null);
    }

    public CommonRequest(int method,String url,Map<String,String> paraMap,Type resultClass,Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // Untagged variant; requestListener stays null here.
        this(method,url,paraMap,resultClass,listener);
        this.errorListener = errorListener;
    }

    /**
     * Callback that onStart invokes; it receives no result or error.
     */
    public interface RequestListener<T> {
        void onStart();
    }

    /**
     * Both listeners are set only by the longer constructors. A null errorListener makes
     * deliverError fall back to Volley's own delivery.
     */
    private Response.ErrorListener errorListener;
    private RequestListener<T> requestListener;

    @Override
    protected void onStart() {
        super.onStart();
        if (requestListener != null) {
            requestListener.onStart();
        }
        // An errorListener that is also a CommonDataLoader.ErrorListener hears the start too, so
        // one object receives both start and failure.
        if (errorListener instanceof CommonDataLoader.ErrorListener) {
            ((CommonDataLoader.ErrorListener) errorListener).onStart();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // A supplied errorListener replaces Volley's default error delivery completely.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            super.deliverError(error);
        }
    }

    public void setResultClass(Type resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Shares the header builder with CommonJsonRequest, so both classes send identical
        // headers.
        Map<String,String> customizedHeader = ParamParser.parserHeader(this);
        return customizedHeader;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Returns the same map the constructor filled, token included; Volley form-encodes it as
        // the body for methods that carry one.
        return reqMap;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;

        try {
            String resultString = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            Log.i(TAG," resultString: " + resultString);
            Log.i(TAG,"------------------- Request End --------------" + resultClass);
            // The first parse reads only the shared envelope fields, code and point, from the
            // reply text.
            ResponseBusinessBean serverResponse = JSON.parseObject(resultString,ResponseBusinessBean.class);
            if(serverResponse != null){

                //通知用户在其他设备登陆
                if(ResultCodeForBusiness.USER_CONFLICT.equals(serverResponse.code)) {
                    // parseNetworkResponse runs on a Volley worker thread, so userConflict is
                    // posted to the main looper rather than called here.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            KaiheiApplication.getInstance().userConflict();
                        }
                    });

                    // A success carrying null is dropped by deliverResponse, so for a conflict
                    // neither the listener nor errorListener is called.
                    return Response.success(null,HttpHeaderParser.parseCacheHeaders(response));
                }

                // 服务器返回的在此处理新积分
                if(serverResponse.point.changed > 0){

                    // Shown only when changed is positive; a value of 0 or -5 shows nothing.
                    CommonUtil.showToast(serverResponse.point.reason);

                }
            }

            // The second parse reads the same text into the caller's Type; the envelope parse
            // above has no effect on it.
            T parsedResponse = JSON.parseObject(resultString,resultClass);
            result = Response.success(parsedResponse,HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG,"respone " + this.getUrl() + " 解析出错: " + e);
            // The encoding failure becomes a ParseError, which reaches errorListener when one is
            // set.
            result = Response.error(new ParseError("解析出错"));
        }

        return result;
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        Log.i(TAG, "volleyError: " + volleyError.getMessage());

        Throwable cause = volleyError.getCause();
        // ConnectTimeoutException and UnknownHostException both extend IOException, so they must
        // be checked before the IOException branch to keep their own messages.
        if (cause instanceof ConnectTimeoutException) {
            //收到HTTP response之前的Exception    网络连接超时
            return new VolleyError("网络连接超时", cause);
        } else if (cause instanceof UnknownHostException) {
            //收到HTTP response之前的Exception    没有网络连接
            return new VolleyError("无法连接网络", cause);
        } else if (cause instanceof IOException) {
            //其他网络异常
            return new VolleyError("网络连接失败，请检查网络连接", cause);
        } else if (cause instanceof ServerError) {
            // A ServerError cause is not an IOException, so it passes the earlier branches and
            // gets its own message here.
            return new VolleyError("服务器错误", cause);
        } else {
            // All other causes keep Volley's own handling.
            return super.parseNetworkError(volleyError);
        }
    }

    @Override
    public void deliverResponse(T response) {
        // Null arrives both from an empty or "null" body and from the user-conflict branch; either
        // way the listener is skipped.
        if(response == null){
            //解析失败

            return;
        }

        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
