/*
 * Builds and sends POST requests to the app's backend. builder or jsonBuilder makes a one-off
 * instance, an endpoint method records the path and its named values, setCacheExpiry optionally
 * allows reuse, and send posts them and unwraps the {code, message, data} answer. Each value goes
 * both into an ordered JSON object and into the form params, and jsonBuilder instances also get
 * that JSON text as the body. Data from code-200 answers is kept in a static map shared by all
 * instances, keyed by token, path and parameters. The static parse helpers then turn the returned
 * text into a model, a list, a single field or a NetError.
 */
package wang.kaihei.app.domain.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import wang.kaihei.app.common.OpenApi;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.Constants;
import wang.kaihei.app.utils.StringUtils;

public class Api {

    public final static String TOKEN = "access_token";
    public final static String ID = "id";
    public final static String VERSION = "3.0.0";

    private final static String APP_HOST = "http://download.app.example";
    public final static String URL_APP_VERSION = APP_HOST + "/android/version";
    public final static String URL_DOWNLOAD = APP_HOST + "/android/latest";

    /**
     * Items per page: sent as pageSize by the paged list requests and used by getPage.
     */
    public final static int PAGESIZE = 8;
    /**
     * Returns count / 8 + 1. The division is between ints, so the remainder is dropped before
     * widening and the 0.9 never lifts the value past the next whole number. Count 0 gives 1.9, so
     * page 1; count 15 gives 1 + 1.9 = 2.9, so page 2; count 16 gives 3.
     */
    public static int getPage(int count) {
        double page = count / PAGESIZE;
        return (int) (0.9 + page + 1);
    }

    /** Answers kept by setCacheExpiry: request key to {time, body}. */
    private static final Map<String, Object[]> CACHE = new LinkedHashMap<>();

    /**
     * True only for jsonBuilder instances; it makes send put the collected fields into the body as
     * JSON text.
     */
    private final boolean isJson;
    /**
     * Built when the instance is made, so it carries the token stored at that moment; createTeam
     * may replace it.
     */
    private HttpParams params = initParams();
    /**
     * Ordered JSON object (the true flag keeps insertion order) that mirrors every value call
     * receives, with numbers kept as numbers.
     */
    private final JSONObject fields = new JSONObject(true);
    /**
     * Endpoint path that send appends to the https host; the last endpoint method called sets it.
     */
    private String path;
    /**
     * 0 by default, which turns off cache lookups but not storing into the cache.
     */
    private int cacheMinutes;

    private Api() {
        this(false);
    }

    private Api(boolean isJson) {
        this.isJson = isJson;
    }

    public static Api builder() {
        return new Api();
    }

    /**
     * Same as builder, but send also places the named values in the body as one JSON object.
     */
    public static Api jsonBuilder() {
        return new Api(true);
    }

    /**
     * Request parameters carrying the signed-in user's access token (the one the login stored).
     */
    public static HttpParams initParams() {
        HttpParams params = new HttpParams();
        String token = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_USER_ACCESS_TOKEN);
        // An empty or missing token adds no header, so the request goes out without Authorization.
        if (!TextUtils.isEmpty(token)) {
            params.putHeaders("Authorization", token);
        }
        return params;
    }

    /** Drops the pending requests sent with this tag: their callbacks never run. */
    public static void cancelRequest(String tag) {
        KJHttp.cancel(tag);
    }

    /** A successful answer of the same request may be reused for this many minutes (0: never). */
    public Api setCacheExpiry(int minutes) {
        cacheMinutes = minutes;
        return this;
    }

    /**
     * Stores the path and reads keyValues as key, value pairs, copying each pair into both fields
     * and params. The loop stops when no full pair remains, so an odd last key is dropped, and
     * every key must be a String. In params each value becomes its String.valueOf text and null
     * stays null: for sex 1, fields holds the number 1 and params holds the text "1".
     */
    private Api call(String path, Object... keyValues) {
        this.path = path;
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.put((String) keyValues[i], keyValues[i + 1]);
            params.put((String) keyValues[i], keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        return this;
    }

    public Api getMetaData() { return call(OpenApi.API_METADATA_ALL); }
    public Api login(String phone, String pass) { return call("/api/v3/login/loginPhone", "phone", phone, "pass", pass); }
    public Api register(String phone, String pass, String code) { return call("/api/v3/register/registerPhone", "phone", phone, "pass", pass, "code", code, "client", "2"); }
    public Api verifyPhone(String phone) { return call("/api/v3/register/verifyPhone", "phone", phone); }
    public Api getSmsCode(String phone) { return call("/api/v3/register/requestSmsCode", "phone", phone); }
    public Api resetPass(String phone, String pass, String code) { return call(OpenApi.API_RESET_PASSWORD, "phone", phone, "passwd", pass, "code", code); }
    public Api resetPassByOldPass(String phone, String oldPass, String newPass) { return call(OpenApi.API_CHANGE_PASSWORD, "phone", phone, "oldPasswd", oldPass, "passwd", newPass); }
    public Api getUserInfo(String userId) { return call("/api/v3/user/getUserInfo", "fid", userId); }
    public Api updateAvatar(String avatar) { return call(OpenApi.API_UPDATE_USER_INFO, "avatar", avatar); }
    public Api updateUserInfo(String nickName, int sex, String signature) { return call(OpenApi.API_UPDATE_USER_INFO, "nickName", nickName, "sex", sex, "signature", signature); }
    public Api getPlayTime() { return call("/api/v3/user/getPlayTime"); }
    /**
     * Joins the two times with a dash: start "20:00" and end "22:00" send playtime "20:00-22:00".
     */
    public Api setPlayTime(String id, String start, String end) { return call(OpenApi.API_PLAY_TIME, "playTimeId", id, "playtime", start + "-" + end); }
    public Api getGameAccount() { return call(OpenApi.API_GAME_ACCOUNT); }
    public Api bindGameAccount(String serverName, String gameName) { return call(OpenApi.API_BIND_GAME_ACCOUNT, "serverName", serverName, "gameName", gameName); }
    public Api unbindGameAccount(String accountId) { return call(OpenApi.API_DELETE_GAME_ACCOUNT, "aid", accountId); }
    public Api getPhotos(String userId, String albumId) { return call(OpenApi.API_GET_ALBUM_PHOTOS, "fid", userId, "aid", albumId); }
    public Api addPhoto(String userId, String albumId, String url, String desc) { return call(OpenApi.API_ADD_ALBUM_PHOTO, "aid", albumId, "url", url, "desc", desc); }
    public Api deletePhoto(String albumId, String photoId) { return call(OpenApi.API_DEL_ALBUM_PHOTO, "aid", albumId, "pid", photoId); }
    public Api getQiniuUpToken(String bucketName) { return call(OpenApi.API_QINIU_TOKEN, "bucketName", bucketName); }
    public Api getUserTeamList() { return call(OpenApi.API_USER_TEAM_LIST); }
    public Api getTeamDetail(String teamId) { return call(OpenApi.API_GET_TEAM_DETIAL, "teamId", teamId); }
    public Api joinTeam(String userId, String teamId, String accountId, Object position) { return call(OpenApi.API_JOIN_TEAM, "teamId", teamId, "accountId", accountId, "position", position); }
    public Api exitTeam(String teamId) { return call(OpenApi.API_EXIT_TEAM, "teamId", teamId); }
    public Api closeTeam(String teamId) { return call(OpenApi.API_CLOSE_TEAM, "teamId", teamId); }
    public Api kickOutMember(String memberId, String teamId, String captainId) { return call(OpenApi.API_KICKOUT_TEAM, "teamId", teamId, "otherUserId", memberId); }
    public Api addToBlacklist(String userId) { return call(OpenApi.API_ADD_BLACKLIST, "blackId", userId); }
    public Api removeFromBlackList(String userId) { return call(OpenApi.API_REMOVE_BLACKLIST, "blackId", userId); }
    public Api reportUser(String userId, String content) { return call(OpenApi.API_REPORT_SOMEONE, "reportedUserId", userId, "content", content); }
    public Api getPrivateConversation(String userId) { return call(OpenApi.API_USER_TOCHAT, "fid", userId); }
    /**
     * Paged lists send pageSize 8 along with the caller's page number.
     */
    public Api getMessage(int type, int status, int page) { return call("/api/v3/message/list", "type", type, "status", status, "page", page, "pageSize", PAGESIZE); }
    public Api getTeamList(int page, int serverId, String fvfLevel, String startTime, String endTime) {
        return call("/api/v3/team/list", "page", page, "pageSize", PAGESIZE, "serverId", serverId, "fvfLevel", fvfLevel, "startTime", startTime, "endTime", endTime);
    }
    public Api getSparringList(int page) { return call(OpenApi.API_SPARRING_LIST, "page", page, "pageSize", PAGESIZE); }
    public Api applySparring(String name, int sex, String qq, int type, String weixin, String picture, String reason) {
        return call(OpenApi.API_APPLY_AUTHENTICATE, "name", name, "sex", sex, "qq", qq, "type", type, "weixin", weixin, "picture", picture, "reason", reason);
    }

    /** Sends the parameters in the given HttpParams (e.g. a JSON body) instead of named ones. */
    public Api createTeam(HttpParams params) {
        // Replaces the params initParams built, along with its Authorization header and any values
        // already added. Values put into fields earlier still go into the JSON body when isJson is
        // set and these params carry none.
        this.params = params;
        this.path = "/api/v3/team/create";
        return this;
    }

    /**
     * POSTs the request to the API host. The backend answers {code, message, data}: code 200 hands
     * data on as text to onSuccess, any other code hands the whole answer to onFailure, which
     * parseError reads the message from.
     */
    public void send(final HttpCallBack callBack) {
        // Fills the JSON body only when none is set yet, so a body already in params, as from
        // createTeam, wins over fields.
        if (isJson && params.getJsonParams() == null) {
            params.putJsonParams(fields.toJSONString());
        }
        // Cache key made of the current token, a newline, the path, the url params and the JSON
        // body, so answers are kept apart per user and per parameter set. With no JSON body the
        // key ends in the text null.
        final String key = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_USER_ACCESS_TOKEN) + "\n"
                + path + "?" + params.getUrlParams() + params.getJsonParams();
        // Locked on the map because stores happen later inside the HTTP callback while other calls
        // look entries up.
        synchronized (CACHE) {
            final Object[] hit = CACHE.get(key);
            // A hit needs a positive cacheMinutes and an entry younger than that many minutes. The
            // long multiply keeps the limit from overflowing int; for example, 5 minutes gives
            // 300000 ms.
            if (cacheMinutes > 0 && hit != null && System.currentTimeMillis() - (Long) hit[0] < cacheMinutes * 60000L) {
                // The cached body is delivered on the main thread through onSuccess and then
                // onFinish, and send returns without a network call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess((String) hit[1]);
                        callBack.onFinish();
                    }
                });
                return;
            }
        }
        // The wrapper keeps the caller's tag so that cancelRequest with that tag reaches this
        // request too.
        new KJHttp().post(BaseConfig.getHostHttps() + path, params, new HttpCallBack(callBack.getTag()) {
            @Override
            public void onPreStart() {
                callBack.onPreStart();
            }

            @Override
            public void onSuccess(String t) {
                // Text that fails to parse with JSONException, parses to null, or has no code key
                // goes to the caller unchanged and is not cached.
                JSONObject answer = null;
                try {
                    answer = JSON.parseObject(t);
                } catch (JSONException ignored) {
                }
                if (answer == null || !answer.containsKey("code")) {
                    callBack.onSuccess(t);
                } else if (answer.getIntValue("code") == 200) {
                    Object data = answer.get("data");
                    String body = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
                    synchronized (CACHE) {
                        CACHE.put(key, new Object[]{System.currentTimeMillis(), body});
                    }
                    callBack.onSuccess(body);
                } else {
                    // The error number passed on is the answer's own code, not the HTTP status.
                    callBack.onFailure(answer.getIntValue("code"), t);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Errors reported by KJHttp pass through unchanged.
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        });
    }

    /**
     * response json parser, object
     */
    public static <M> M parseObj(Class<M> clazz, String json) {
        // Returns null for text that StringUtils.isEmpty accepts or when fastjson throws
        // JSONException; the exception is only printed.
        M model = null;
        if (!StringUtils.isEmpty(json))
            try {
                model = JSON.parseObject(json, clazz);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return model;
    }

    /**
     * response json parser, list
     */
    public static <M> List<M> parseArray(Class<M> clazz, String json) {
        // Same null rules as parseObj, applied to a JSON array of clazz items.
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
                // Reads one field of a JSON object as a String; the result is null for empty text,
                // on JSONException, or when the field is absent.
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
                // Maps a failure answer onto NetError; the result is null for empty text or on
                // JSONException.
                netError = JSON.parseObject(responseJson, NetError.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return netError;
    }

}
