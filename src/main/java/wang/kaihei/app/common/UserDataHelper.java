/*
 * Reads and writes the signed-in user's local data. This covers game accounts, held in a static
 * in-memory list backed by one preference entry, the do-not-disturb status of groups and the
 * profile fetched from the server. It also handles the token, login id, avatar and team list kept
 * in AppConfig or the application object. The getters for id and profile fall back from the older
 * stored value to the application's current user model. The two network methods only hand a POST
 * request to CommonDataLoader, and save the result only in its success callback.
 */
package wang.kaihei.app.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.framework.http.CommonDataLoader;

/**
 * 用户相关数据存取
 */
@Deprecated
public class UserDataHelper {

    /**
     * Process-wide cache of the game accounts. getGameAccounts fills it lazily and
     * updateGameAccounts replaces it; both work on this same list.
     */
    private static final List<GameAccountDataModel> mGameAccounts = new ArrayList<>();

    /**
     * 获取本地保存的玩家游戏信息
     */
    public static List<GameAccountDataModel> getGameAccounts() {
        // Storage is read only while the cache is empty, so later calls return the same list
        // object without parsing. Callers that change the returned list change the cache too.
        if (mGameAccounts.size() < 1) {
            String gameAccounts = PreferenceHelper.readString("GameAccounts");
            if (!TextUtils.isEmpty(gameAccounts)) {
                mGameAccounts.addAll(JSON.parseArray(gameAccounts, GameAccountDataModel.class));
            }
        }
        return mGameAccounts;
    }

    /**
     * 保存最新的游戏账号信息
     */
    public static void updateGameAccounts(@NonNull List<GameAccountDataModel> gameAccTemp) {
        // Clearing first makes the cache exactly the given list. The whole list is then written
        // back, so memory and storage hold the same accounts.
        mGameAccounts.clear();
        mGameAccounts.addAll(gameAccTemp);
        PreferenceHelper.write("GameAccounts", JSON.toJSONString(mGameAccounts));
    }

    /**
     * 获取玩家的游戏服务器名字
     *
     * @return 服务器名字
     */
    public static List<String> getGameAccountServerNames() {
        List<String> serverNames = new ArrayList<>();
        // Reads only the cache, so the result is empty until getGameAccounts or updateGameAccounts
        // has filled it. Duplicates are dropped in first-seen order, e.g. servers A, B, A give [A,
        // B].
        for (GameAccountDataModel ga : mGameAccounts) {
            if (!serverNames.contains(ga.serverName)) {
                serverNames.add(ga.serverName);
            }
        }
        return serverNames;
    }

    /**
     * 更新由于开黑间约战产生的临时群的屏蔽状态
     */
    public static void updateDisturbGroups(Context context) {
        // 请求方式 1 为 POST
        CommonRequest<Feed<String>> getDisturbGroupsRequest =
                new CommonRequest<>(1,
                        BaseConfig.getHostPHttps() + "/api/v52/undisturb/getUndisturbStatus",
                        null,
                        new TypeReference<Feed<String>>() { }.getType(),
                        new Response.Listener<Feed<String>>() {

                            @Override
                            public void onResponse(Feed<String> response) {
                                // Only a successful response replaces the saved status; a null or
                                // failed one keeps the previous value.
                                if (response != null && response.success()) {
                                    PreferenceHelper.write(SharePrefConstants.SHARED_KEY_DISTURB_GROUPS, response.data);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                UIHelper.onErrorResponse(error);
                            }

                            @Override
                            public void onStart() {
                            }
                        });
        // Only hands the request over; the saved status changes later in onResponse, not in this
        // method.
        CommonDataLoader.getInstance(context).request(getDisturbGroupsRequest);


    }

    /**
     * Key of the profile JSON written by setCurrentUserInfo. While it holds text, it takes
     * priority over the application's current user in getCurrentUserInfo.
     */
    private static final String KEY_CURRENT_USER_INFO = "current_user_info";

    /** The token every request carries (KaiheiApplication's), saved as the reborn login saves it. */
    public static void setAccessToken(String accessToken) {
        UserInfoUtil.saveUserAccessToken(accessToken);
        AppConfig.setAccessToken(accessToken);
    }

    public static String getAccessToken() {
        return KaiheiApplication.getInstance().getUserAccessToken();
    }

    public static void setLoginId(String loginId) {
        AppConfig.setLoginId(loginId);
    }

    /** The signed-in user's id: the one the older login saved, else the current profile's. */
    public static String getLoginId() {
        String id = AppConfig.getLoginId();
        UserInfoDataModel user = KaiheiApplication.getInstance().getUserInfoDataModel();
        // AppConfig's id wins whenever it is non-empty, so id "7" returns "7". An empty id with
        // profile id "42" returns "42". With no profile, the empty or null id is returned as it
        // is.
        return TextUtils.isEmpty(id) && user != null ? user.id : id;
    }

    public static void setLoginAvator(String avatar) {
        AppConfig.setCurrentUserAvata(avatar);
    }

    public static void setCurrentUserInfo(UserInfo userInfo) {
        PreferenceHelper.write(KEY_CURRENT_USER_INFO, JSON.toJSONString(userInfo));
    }

    /** The profile the older login stored, else the current profile in the older shape; null signed out. */
    public static UserInfo getCurrentUserInfo() {
        String json = PreferenceHelper.readString(KEY_CURRENT_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            UserInfoDataModel user = KaiheiApplication.getInstance().getUserInfoDataModel();
            // The current model is turned into UserInfo through JSON, so only fields whose JSON
            // names match carry over.
            json = user == null ? null : JSON.toJSONString(user);
        }
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfo.class);
    }

    /** Reloads the signed-in user's profile from the server and keeps it as the current one. */
    public static void updateUserInfo() {
        CommonRequest<Feed<UserInfo>> request = new CommonRequest<>(1,
                BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo",
                null,
                new TypeReference<Feed<UserInfo>>() { }.getType(),
                new Response.Listener<Feed<UserInfo>>() {

                    @Override
                    public void onResponse(Feed<UserInfo> response) {
                        // A null, failed or data-less response leaves the stored profile as it
                        // was.
                        if (response != null && response.success() && response.data != null) {
                            setCurrentUserInfo(response.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UIHelper.onErrorResponse(error);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        CommonDataLoader.getInstance(KaiheiApplication.getInstance()).request(request);
    }

    public static List<Team> getMyTeams() {
        return AppConfig.getInstance().getMyTeams();
    }

    public static void setMyTeams(List<Team> teams, String json) {
        AppConfig.getInstance().setMyTeams(teams, json);
    }
}
