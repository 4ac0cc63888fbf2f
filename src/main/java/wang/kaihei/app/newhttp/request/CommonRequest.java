/*
 * Volley request that sends form-encoded parameters plus common session and device fields, and
 * parses the body into a Feed<String>. The body is parsed twice: first as a ResponseBusinessBean
 * to react to a user-conflict code or a points change, then as the Feed delivered to the listener.
 * Network failures are mapped to user-facing messages according to their cause, and a null Feed is
 * never passed to the listener.
 */
package wang.kaihei.app.newhttp.request;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import wang.kaihei.app.http.ParamParser;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.base.ResponseBusinessBean;
import wang.kaihei.app.reborn.business.base.ResultCodeForBusiness;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.utils.AppUtil;
import wang.kaihei.app.utils.SystemTool;

@Deprecated
public class CommonRequest extends Request<Feed<String>> {

    private final String TAG = "CommonRequest";

    private Map<String, String>   reqMap;

    public CommonRequest(int method, String url, Map<String, String> paraMap, Response.Listener<Feed<String>> listener) {
        super(method, url, listener);
        Log.i(TAG, "------------------- CommonRequest --------------");
        // The caller's map itself receives the common fields, so a map reused across requests
        // carries them along. accessToken and the other common fields overwrite any caller keys of
        // the same name.
        reqMap = paraMap;
        if (reqMap == null) {
            reqMap = new HashMap<String, String>();
        }
        reqMap.put("accessToken", KaiheiApplication.getInstance().getUserAccessToken());
        reqMap.put("version", String.valueOf(AppUtil.getVersionCode()));
        reqMap.put("system", "android");
        reqMap.put("systemVersion", Build.VERSION.SDK);
        reqMap.put("phoneModel", Build.MODEL);
        reqMap.put("meid", AppUtil.getIMEI());
        reqMap.put("wifi", SystemTool.getCurrentNetType());
        // 日志中不输出访问令牌
        Map<String, String> logMap = new HashMap<String, String>(reqMap);
        logMap.remove("accessToken");
        Log.i(TAG, "url: " + url + ", param: " + logMap.toString());

        // This request's responses are neither read from nor stored in Volley's cache.
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> customizedHeader = ParamParser.parserHeader(this);
        return customizedHeader;
    }

    @Override
    public String getBodyContentType() {
        // Matches the form encoding Volley applies to the map from getParams, so the server can
        // read reqMap from the body.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Response<Feed<String>> parseNetworkResponse(NetworkResponse response) {
        Response<Feed<String>> result;
        try {
            String resultString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            Log.i(TAG, " resultString: " + resultString);
            Log.i(TAG, "------------------- Request End --------------");

            // This first parse only reads code and point; the full Feed is parsed again below from
            // the same string.
            ResponseBusinessBean bean = JSON.parseObject(resultString, ResponseBusinessBean.class);

            if (bean != null) {
                if (ResultCodeForBusiness.USER_CONFLICT.equals(bean.code)) {
                    // Volley runs parseNetworkResponse off the main thread, so userConflict is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            KaiheiApplication.getInstance().userConflict();
                        }
                    });
                    // The null result reaches deliverResponse, which drops it, so on a user
                    // conflict the listener gets neither a response nor an error.
                    return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
                } else if(bean.point.changed > 0) {
                    // Any positive points change shows its reason as a toast, and parsing then
                    // continues to the normal Feed result.
                    CommonUtil.showToast(bean.point.reason);
                }
            }

            Feed<String> feed = JSON.parseObject(resultString, new TypeReference<Feed<String>>() { });

            result = Response.success(feed, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            LogUtil.logError("respone " + getUrl() + " 解析出错: " + e);
            result = Response.error(new ParseError("解析出错"));

        }
        return result;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return reqMap;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        LogUtil.log("volleyError: " + volleyError.getMessage());
        Throwable throwable = volleyError.getCause();
        // Order matters: ConnectTimeoutException and UnknownHostException are both IOException
        // subclasses, so they must be tested before the generic IOException branch or they would
        // get its message.
        if (throwable instanceof ConnectTimeoutException) {
            return new VolleyError("网络连接超时", throwable);

        } else if (throwable instanceof UnknownHostException) {
            return new VolleyError("无法连接网络", throwable);

        } else if (throwable instanceof IOException) {
            return new VolleyError("网络连接失败，请检查网络连接", throwable);

        } else {
            // Any other cause, including none, keeps Volley's default handling.
            return super.parseNetworkError(volleyError);
        }
    }

    @Override
    public void deliverResponse(Feed response) {
        // Null feeds from the user-conflict branch stop here, as does any call made while
        // mListener is null.
        if(response != null && mListener != null){
            mListener.onResponse(response);
        }
    }
}
