/*
 * Keeps the signed-in user's data in three parts, basic, kaihei and sparring, plus an access
 * token, each stored as a string in the meta table under a Constants.Table key and mirrored on the
 * KaiheiApplication singleton. The getMy methods fetch one part through AccountExecutor, store it
 * with the matching save method and report through OnGetInfoListener, while the parse methods read
 * the stored JSON back. isLogin checks the token held on the singleton, so the fetches do nothing
 * until saveUserAccessToken has set it. logout starts the community and Easemob sign-outs, clears
 * preferences and stored user data, resets notification counters and posts UpdateUnreadEvent.
 */
package wang.kaihei.app.reborn.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.event.UpdateUnreadEvent;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetMyKaiheiInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.GetMySparringInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.GetMyUserInfoResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserKaiheiDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserSparringDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.db.DBMetaUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.utils.NotificationUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.SharePrefrenceUtil;

public class UserInfoUtil {

    /**
     * Returned by geteUserAccessToken when no token is stored; isLogin treats it the same as
     * having no token.
     */
    public final static String TEMPORARY_ACCESS_TOEKN = "forcerecordwithoutaccesstoken";

    /**
     * onSuccess runs after the fetched data is saved; onFail receives the response's
     * resultMessage.
     */
    public interface OnGetInfoListener {
        void onSuccess();

        void onFail(String msg);
    }

    public static void getMyUserInfo() {
        getMyUserInfo(null);
    }

    /**
     * When not logged in it returns at once and calls neither listener method, so a caller waiting
     * on the listener gets no callback.
     */
    public static void getMyUserInfo(OnGetInfoListener listener) {
        LogUtil.log("getMyUserInfo");

        if (!isLogin()) return;

        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getMyUserInfo(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                // If the bean is not a GetMyUserInfoResponseBean, neither listener method is
                // called.
                if (responseData != null && responseData.responseBusinessBean != null
                        && responseData.responseBusinessBean instanceof GetMyUserInfoResponseBean) {
                    UserInfoDataModel userInfo = ((GetMyUserInfoResponseBean) responseData.responseBusinessBean).data.basicInfo;
                    if (userInfo != null) {
                        // Stores the data first, then copies id, nickname, avatar and level to the
                        // community and Easemob user helpers so those views show the same profile.
                        saveUserBasicInfo(userInfo);
                        CommunityUtils.updateUserInfo(KaiheiApplication.getInstance().getApplicationContext(), userInfo.userId, userInfo.nickName, userInfo.avatar);
                        EaseUserUtils.setUserAvator(KaiheiApplication.getInstance().getApplicationContext(), userInfo.avatar);
                        EaseUserUtils.setUserNickName(KaiheiApplication.getInstance().getApplicationContext(), userInfo.nickName);
                        EaseUserUtils.setUserLevel(KaiheiApplication.getInstance().getApplicationContext(), userInfo.level);
                        EaseUserUtils.setUserId(KaiheiApplication.getInstance().getApplicationContext(), userInfo.userId);
                    }
                    // Also runs when basicInfo is null, so success does not guarantee that new
                    // data was saved.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                if (listener != null) {
                    listener.onFail(responseData.resultMessage);
                }
            }
        });
    }

    public static void getMyKaiheiInfo() {
        getMyKaiheiInfo(null);
    }

    /**
     * Same flow as getMyUserInfo, but the data is only saved locally and is not passed to the
     * community or chat helpers.
     */
    public static void getMyKaiheiInfo(OnGetInfoListener listener) {
        if (!isLogin()) return;

        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getMyKaiheiInfo(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                if (responseData != null && responseData.responseBusinessBean != null
                        && responseData.responseBusinessBean instanceof GetMyKaiheiInfoResponseBean) {
                    UserKaiheiDataModel userInfo = ((GetMyKaiheiInfoResponseBean) responseData.responseBusinessBean).data;
                    if (userInfo != null) {
                        saveUserKaiheiInfo(userInfo);
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                if (listener != null) {
                    listener.onFail(responseData.resultMessage);
                }
            }
        });
    }

    public static void getMySparringInfo() {
        getMySparringInfo(null);
    }

    /**
     * Same flow as getMyKaiheiInfo, for the sparring part.
     */
    public static void getMySparringInfo(OnGetInfoListener listener) {
        if (!isLogin()) return;

        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getMySparringInfo(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                if (responseData != null && responseData.responseBusinessBean != null
                        && responseData.responseBusinessBean instanceof GetMySparringInfoResponseBean) {
                    UserSparringDataModel userInfo = ((GetMySparringInfoResponseBean) responseData.responseBusinessBean).data;
                    if (userInfo != null) {
                        saveUserSparringInfo(userInfo);
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                if (listener != null) {
                    listener.onFail(responseData.resultMessage);
                }
            }
        });
    }

    /**
     * Reads the stored JSON; returns null when the value is empty or cannot be parsed, and parse
     * errors are printed, not thrown. After clearUserInfo the stored value is "", so this returns
     * null.
     */
    public static UserInfoDataModel parseUserInfoJson() {
        UserInfoDataModel userInfoDataModel = null;
        String userInfoJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_USER_BASIC_INFO);
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                userInfoDataModel = JSON.parseObject(userInfoJson, UserInfoDataModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfoDataModel;
    }

    /**
     * Same as parseUserInfoJson, for the kaihei part.
     */
    public static UserKaiheiDataModel parseUserKaiheiJson() {
        UserKaiheiDataModel userKaiheiDataModel = null;
        String userInfoJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_USER_KAIHEI_INFO);
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                userKaiheiDataModel = JSON.parseObject(userInfoJson, UserKaiheiDataModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userKaiheiDataModel;
    }

    /**
     * Same as parseUserInfoJson, for the sparring part.
     */
    public static UserSparringDataModel parseUserSparringJson() {
        UserSparringDataModel userSparringDataModel = null;
        String userInfoJson = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_USER_SPARRING_INFO);
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                userSparringDataModel = JSON.parseObject(userInfoJson, UserSparringDataModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userSparringDataModel;
    }

    /**
     * Writes the table first and then the in-memory copy on the application, which isSparring and
     * the other readers use.
     */
    public static void saveUserBasicInfo(UserInfoDataModel userInfoDataModel) {
        DBMetaUtil.update(Constants.Table.META_KEY_USER_BASIC_INFO, JSON.toJSONString(userInfoDataModel));
        KaiheiApplication.getInstance().setUserInfoDataModel(userInfoDataModel);
    }

    public static void saveUserKaiheiInfo(UserKaiheiDataModel userKaiheiDataModel) {
        DBMetaUtil.update(Constants.Table.META_KEY_USER_KAIHEI_INFO, JSON.toJSONString(userKaiheiDataModel));
        KaiheiApplication.getInstance().setUserKaiheiDataModel(userKaiheiDataModel);
    }

    public static void saveUserSparringInfo(UserSparringDataModel userSparringDataModel) {
        DBMetaUtil.update(Constants.Table.META_KEY_USER_SPARRING_INFO, JSON.toJSONString(userSparringDataModel));
        KaiheiApplication.getInstance().setUserSparringDataModel(userSparringDataModel);
    }

    /**
     * The in-memory copy is the one isLogin checks, so the user counts as logged in as soon as
     * this returns.
     */
    public static void saveUserAccessToken(String accessToken) {
        DBMetaUtil.update(Constants.Table.META_KEY_USER_ACCESS_TOKEN, accessToken);
        KaiheiApplication.getInstance().setUserAccessToken(accessToken);
    }

    /**
     * Reads the table, not the in-memory copy; when the stored token is empty, such as after
     * clearUserInfo writes "", it returns TEMPORARY_ACCESS_TOEKN.
     */
    public static String geteUserAccessToken() {
        String accessToken = DBMetaUtil.getValueByKey(Constants.Table.META_KEY_USER_ACCESS_TOKEN);
        if (TextUtils.isEmpty(accessToken))
            accessToken = TEMPORARY_ACCESS_TOEKN;
        return accessToken;
    }

    public static void clearUserInfo() {
        // The four resets go to DBMetaUtil in one batch call, and each is an empty string, which
        // the parse methods and geteUserAccessToken treat as no value.
        List<Pair<Integer, String>> updateList = new ArrayList<>();
        updateList.add(new Pair<Integer, String>(Constants.Table.META_KEY_USER_BASIC_INFO, ""));
        updateList.add(new Pair<Integer, String>(Constants.Table.META_KEY_USER_KAIHEI_INFO, ""));
        updateList.add(new Pair<Integer, String>(Constants.Table.META_KEY_USER_SPARRING_INFO, ""));
        updateList.add(new Pair<Integer, String>(Constants.Table.META_KEY_USER_ACCESS_TOKEN, ""));
        DBMetaUtil.update(updateList);
        // Clearing the in-memory token makes isLogin return false at once, so later getMy calls
        // stop.
        KaiheiApplication.getInstance().setUserSparringDataModel(null);
        KaiheiApplication.getInstance().setUserKaiheiDataModel(null);
        KaiheiApplication.getInstance().setUserInfoDataModel(null);
        KaiheiApplication.getInstance().setUserAccessToken(null);
    }

    /**
     * Example: a null or "" token gives false, TEMPORARY_ACCESS_TOEKN gives false, and any other
     * non-empty token gives true.
     */
    public static Boolean isLogin() {
        return !TextUtils.isEmpty(KaiheiApplication.getInstance().getUserAccessToken())
                && !TextUtils.equals(KaiheiApplication.getInstance().getUserAccessToken(), TEMPORARY_ACCESS_TOEKN);
    }

    /**
     * Passes the negation of isConflict as the first argument to EasemobHelper.logout; the other
     * steps are the same in both cases.
     */
    public static void logout(Context context, boolean isConflict) {
        KaiheiApplication.getInstance().getUserInfoDataModel();
        // 退出登录，同时删除本地微社区信息
        CommunityUtils.gotoLogout(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int code, CommUser commUser) {
                if (code == 0)
                    LogUtil.log("登出微社区成功");
                else {
                    LogUtil.log("登出微社区失败");
                }
            }
        });

        // 环信退出登录
        EasemobHelper.getInstance().logout(!isConflict, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.log("EasemobHelper, logout(), onSuccess()");
                SharePrefrenceUtil.put("STATUS",
                        true);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                SharePrefrenceUtil.put("STATUS",
                        false);
                if (!TextUtils.isEmpty(message))
                    LogUtil.log("EasemobHelper, logout(), onError(), code: " + code + ", message: " + message);
            }
        });
        // Cached game-account and team data are cleared by writing empty strings.
        PreferenceHelper.write("saved_game_accounts", "");
        PreferenceHelper.write("myTeams", "");
        PreferenceHelper.write("GameAccounts", "");

        // 本地登出
        UserInfoUtil.clearUserInfo();
        clearSavedApplyData();
        UserDataHelper.getGameAccounts().clear();
        NotificationUtils.resetAllCounters();

        // Posted last, after the counters are reset, so subscribers that refresh unread counts
        // read zeroed values.
        EventBus.getDefault().post(new UpdateUnreadEvent());
    }

    /**
     * True only when cached basic info exists and isMentor equals "1"; it reads the in-memory
     * copy, not the table.
     */
    public static Boolean isSparring() {
        UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        if (userInfoDataModel != null && TextUtils.equals(userInfoDataModel.isMentor, "1"))
            return true;
        else return false;
    }

    /**
     * Writes null to each saved sparring-application preference key; logout calls it so the next
     * user does not see these values.
     */
    public static void clearSavedApplyData(){
        PreferenceHelper.write("INDEX_SELECT_MASTER_GAME_ID", null);
        PreferenceHelper.write("SPARRING_APPLY_MENTOR_TYPE_ID", null);
        PreferenceHelper.write("SPARRING_APPLY_GAME_ID", null);
        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_PHONE", null);
        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_CODE", null);
        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_QQ", null);
        PreferenceHelper.write("SPARRING_APPLY_FILL_INFO_WEIXIN", null);
        PreferenceHelper.write("SPARRING_APPLY_AUTH_PIC_URL", null);
        PreferenceHelper.write("SPARRING_APPLY_GAME_PHOTOS", null);
        PreferenceHelper.write("SPARRING_APPLY_GAME_INTRO", null);
    }
}
