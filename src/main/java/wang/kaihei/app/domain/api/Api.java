package wang.kaihei.app.domain.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

import wang.kaihei.app.utils.StringUtils;

/**
 * Static helpers for paging and for parsing server JSON. Each parser returns null on empty input
 * or on a parse error instead of throwing; the error is only printed.
 */
public class Api {

    public final static String TOKEN = "access_token";
    public final static String ID = "id";
    public final static String VERSION = "3.0.0";

    private final static String APP_HOST = "http://download.app.example";
    public final static String URL_APP_VERSION = APP_HOST + "/android/version";
    public final static String URL_DOWNLOAD = APP_HOST + "/android/latest";

    public final static int PAGESIZE = 8;
    /**
     * count / PAGESIZE is integer division before widening, so the result is count / 8 + 1. For
     * example, count 7 gives 1 and count 16 gives 2 + 1.9, cut to 3.
     */
    public static int getPage(int count) {
        double page = count / PAGESIZE;
        return (int) (0.9 + page + 1);
    }

    private Api() {
        this(false);
    }

    private Api(boolean isJson) {
    }

    public static Api builder() {
        return new Api();
    }

    public static Api jsonBuilder() {
        return new Api(true);
    }

    /**
     * response json parser, list
     */
    public static <M> List<M> parseArray(Class<M> clazz, String json) {
        List<M> models = null;
        if (!StringUtils.isEmpty(json))
            try {
                models = JSON.parseArray(json, clazz);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return models;
    }

    /**
     * response json parser, string
     * use when the json data is only one field
     */
    public static String parseStr(String field, String json) {
        String result = null;
        if (!StringUtils.isEmpty(json))
            try {
                // Null when the field is missing, as well as on empty or unparseable input.
                result = JSON.parseObject(json).getString(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return result;
    }

    /**
     * response json parser, error
     */
    public static NetError parseError(String responseJson) {
        NetError netError = null;
        if (!StringUtils.isEmpty(responseJson))
            try {
                netError = JSON.parseObject(responseJson, NetError.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return netError;
    }

}
