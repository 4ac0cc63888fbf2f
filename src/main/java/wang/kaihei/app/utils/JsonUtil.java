/*
 * Thin wrappers over fastjson that turn empty input and parse failures into null, so callers check
 * one result instead of catching exceptions. The two parse methods print the failure's stack
 * trace; getJsonValue drops it silently.
 */
package wang.kaihei.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson 解析；内容为空或无法解析时返回 null
 */
public class JsonUtil {

    public static <T> T parseObj(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parseArray(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取 json 对象中 key 对应的值的文本；缺失或无法解析时为 null
     */
    public static String getJsonValue(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return null;
        }
        try {
            JSONObject obj = JSON.parseObject(json);
            // getString returns a non-string value as its text, so a number 5 comes back as "5",
            // and a missing key gives null.
            return obj == null ? null : obj.getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
