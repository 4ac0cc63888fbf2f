/*
 * Logs the app's current user into the Easemob chat client and, on success, prepares the client's
 * local state. checkLoginStatus starts a login only while the helper reports the user as logged
 * out. loginEasemob logs in with the user model's userId; its callback then either loads groups,
 * conversations and the user's own profile, or handles a failure by calling checkLoginStatus once
 * more. The static sRetrying flag, shared by every callback, limits each failure chain to one
 * extra attempt.
 */
package wang.kaihei.app.reborn.third.easemob.util;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.LogUtil;

public class EasemobLoginUtil {

    /**
     * True while a retry started by a failed login is pending; a later success or a second failure
     * clears it.
     */
    private static volatile boolean sRetrying;

    public static void checkLoginStatus() {
        if (!EasemobHelper.getInstance().isLoggedIn()) {
            loginEasemob();
        }
    }

    public static void loginEasemob() {
        final UserInfoDataModel userInfoDataModel = KaiheiApplication.getInstance().getUserInfoDataModel();
        // Without a signed-in user that has a non-empty id, nothing is attempted and no callback
        // runs.
        if (userInfoDataModel == null || TextUtils.isEmpty(userInfoDataModel.userId)) {
            return;
        }

        EMClient.getInstance().login(userInfoDataModel.userId, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调

            @Override
            public void onSuccess() {

                // Resetting the flag lets a future failure start its own retry.
                sRetrying = false;
                EasemobHelper.getInstance().setCurrentUserName(userInfoDataModel.nickName);
                // 注册联系人和群变化listener
                EasemobHelper.getInstance().registerGroupAndContactListener();
                // 加载群组和联系人列表
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // 将用户自己的信息丢到缓存
                EasemobHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                LogUtil.log("EasemobLoginUtil, loginEasemob() error -- code:" + code + "-- message:" + message);

                // On a first failure it checks again and, while still logged out, starts one more
                // login attempt.
                if (!sRetrying) {
                    sRetrying = true;
                    // If the client already reports logged in here, no login starts and the flag
                    // stays true, so the next failure clears it instead of retrying.
                    checkLoginStatus();
                } else {
                    // A failure during the retry ends the chain, and no further login starts.
                    sRetrying = false;
                }
            }

        });

    }
}
