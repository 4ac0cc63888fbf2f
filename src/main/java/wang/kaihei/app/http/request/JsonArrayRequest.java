/*
 * Volley request that decodes the response body with the charset named in its headers, parses the
 * whole body as a JSON array of elements of type, and delivers that list. An unsupported charset
 * is logged and turned into a ParseError.
 */
package wang.kaihei.app.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.utils.JsonUtil;

/**
 * 请求返回data数组
 */
@Deprecated
public class JsonArrayRequest<T> extends CommonRequest<List<T>> {

    private Class<T> type;

    public JsonArrayRequest(int method, String url, Map<String, String> paraMap,
            Class<T> type, Response.Listener<List<T>> listener) {
        super(method, url, paraMap, null, listener);
        // type is the element class handed to JsonUtil.parseArray for every response this request
        // parses.
        this.type = type;
    }

    @Override
    protected Response<List<T>> parseNetworkResponse(NetworkResponse response) {
        Response<List<T>> result;
        try {
            String resultString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            LogUtil.log(" resultString: " + resultString);
            LogUtil.log("------------------- Request End --------------");

            List<T> resultData = JsonUtil.parseArray(type, resultString);

            // The cache entry is built from the response headers, so Volley's caching follows what
            // the server sent.
            result = Response.success(resultData, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            LogUtil.logError("respone " + getUrl() + " 解析出错: " + e);
            result = Response.error(new ParseError("解析出错"));

        }
        return result;
    }

}
