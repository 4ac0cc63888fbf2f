/*
 * Wraps the community SDK for the app's own account: it logs a user in with the app's id, nickname
 * and avatar, pushes profile or avatar changes, logs out, and fetches one topic. Methods other
 * than getTopic obtain the SDK from the application context, and login and the profile updates
 * first set the username rule on its shared config to NO_RESTRICT. getTopic reads the local topic
 * database when there is no network and asks the server otherwise; in both cases only the first
 * topic reaches the caller's listener.
 */
package wang.kaihei.app.ui.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.ctrl.TopicDBAPI;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.utils.CommonUtils;

import java.util.List;

import wang.kaihei.app.reborn.util.NetworkUtil;

/**
 * 社区工具类
 */
public class CommunityUtils {

    /**
     * 登录社区
     */
    public static void gotoLogin(Context context, String userId, String userNick, String avatar,
                                 LoginListener listener) {
        // Does nothing when context is null or a user is already logged in, so the listener is not
        // called in those cases.
        if (context != null && !CommonUtils.isLogin(context)) {
            CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
            CommUser user = new CommUser();
            // A null or empty nickname falls back to a name built from the id, e.g. id 42 gives
            // "用户42".
            user.name = TextUtils.isEmpty(userNick) ? "用户" + userId : userNick;
            user.id = userId;
            user.iconUrl = avatar;
            mCommSDK.getConfig().mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
            mCommSDK.loginToUmengServerBySelfAccount(context, user, listener);
        }
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(final Context context, final String userId, final String nickname, final String avatar) {
        final CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
        CommUser user = new CommUser();
        user.name = TextUtils.isEmpty(nickname) ? "用户" + userId : nickname;
        user.id = userId;
        user.iconUrl = avatar;
        mCommSDK.getConfig().mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
        if (user != null) {
            Log.i("devTag", "updateUserProfile(), user: " + user.toString());
        }
        // Sends the profile asynchronously, and the callback below may call this method again with
        // a changed name.
        mCommSDK.updateUserProfile(user, new Listeners.CommListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Response response) {
                // 10013: 重新用昵称加用户id更新
                if (response.errCode == 10013) {
                    // Retries with the id appended to the name: nickname Bob and id 42 become
                    // Bob42, and with no nickname "用户42" becomes "用户4242"; each further reply with
                    // this code appends the id once more.
                    updateUserInfo(context, userId, (TextUtils.isEmpty(nickname) ? "用户" + userId : nickname) + userId, avatar);
                }
                if (response != null) {
                    Log.i("devTag", "updateUserProfile(), onComplete(), response: " + response.toString());
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(final Context context, CommUser commUser) {
        // Sends the given user unchanged with no callback, so its result is not observed; a null
        // context or user skips the call.
        if (context != null && commUser != null) {
            final CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
            mCommSDK.getConfig().mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
            mCommSDK.updateUserProfile(commUser, null);
        }
    }

    /**
     * 更新用户头像
     */
    public static void updateUserAvatar(Context context, Bitmap avatar) {
        if (context != null) {
            final CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
            mCommSDK.getConfig().mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
            // Uploads the bitmap as the new portrait with no callback; a null context skips it,
            // but a null bitmap is passed on.
            mCommSDK.updateUserProtrait(avatar, null);
        }
    }

    /**
     * 退出社区登录
     */
    public static void gotoLogout(final Context context, final LoginListener listener) {
        // 退出登录
        final CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
        // The caller's listener receives the SDK's logout result.
        mCommSDK.logout(context, listener);
    }

    /**
     * Receives the single topic chosen by getTopic; it is not called when no topic is found.
     */
    public interface FetchTopicListener {

        void onComplete(Topic topic);

    }

    /**
     * 获取topics 接口
     */
    public static void getTopic(final Context context, CommunitySDK mCommSDK, final FetchTopicListener listener) {
        // Offline, topics come from the local database instead of the network.
        if (!NetworkUtil.isNetworkConnected(context)) {
            DatabaseAPI mDatabaseAPI = DatabaseAPI.getInstance();
            TopicDBAPI topicDBAPI = mDatabaseAPI.getTopicDBAPI();
            topicDBAPI.loadTopicsFromDB(new Listeners.SimpleFetchListener<List<Topic>>() {
                @Override
                public void onComplete(List<Topic> response) {
                    if (response != null && response.size() > 0 && listener != null)  {
                        // Only the first stored topic is delivered, and an empty list or a null
                        // listener means no callback at all.
                        listener.onComplete(response.get(0));
                    }
                }
            });
        } else {
            // 请求Topic
            mCommSDK.fetchTopics(new Listeners.FetchListener<TopicResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(TopicResponse response) {
                    if (response.result != null && response.result.size() > 0 && listener != null) {
                        // Same first-item rule as the offline path, applied to the server's result
                        // list.
                        listener.onComplete(response.result.get(0));
                    }
                }
            });
        }
    }
}
