/*
 * Wraps the Agora signalling client in one shared manager. init binds an Activity and creates the
 * client with the app id from resources. agoraLoginListener installs the callback set, and
 * agoraAPILogin fetches a token from the app server before calling login2. Login is asynchronous:
 * getAgoraToken posts to the server, its success handler passes the token to login2, and the
 * client later reports onLoginSuccess to the stored AgoraLoginCall. agoraLogout logs out and
 * clears the client, the Activity and the shared instance, so the next getInstance builds a new
 * manager that needs init again.
 */
package io.agora.openacall.manager;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.reborn.util.NetworkUtil;

public class AgoraSignallingManager {

    /**
     * Null before init and after agoraLogout; the channel, login and status methods check for null
     * before using it.
     */
    private AgoraAPIOnlySignal m_agoraAPI;

    private Activity mContext;

    /**
     * Only the one-argument agoraAPILogin sets this. onLoginSuccess reads it, so the no-argument
     * login reports to whatever callback an earlier call stored.
     */
    private AgoraLoginCall loginCall;

    public AgoraSignallingManager init(Activity activity) {
        this.mContext = activity;
        m_agoraAPI = AgoraAPIOnlySignal.getInstance(activity, activity.getString(R.string.private_app_id));
        return this;
    }

    public AgoraAPIOnlySignal getAgoraAPIOnlySignal() {
        // Rebuilds the client when it is missing but an Activity is still bound. After agoraLogout
        // both are null, so this returns null.
        if (m_agoraAPI == null && mContext != null) {
            m_agoraAPI = AgoraAPIOnlySignal.getInstance(mContext, mContext.getString(R.string.private_app_id));
        }
        return m_agoraAPI;
    }


    private static AgoraSignallingManager agoraSignallingManager;

    public static AgoraSignallingManager getInstance() {
        // Created lazily. agoraLogout resets it to null, so the next call here returns a fresh,
        // uninitialised manager.
        if (agoraSignallingManager == null) {
            agoraSignallingManager = new AgoraSignallingManager();
        }
        return agoraSignallingManager;
    }

    public void channelJoin(String channelName) {
        // Does nothing before init or after logout instead of failing.
        if (m_agoraAPI != null) {
            m_agoraAPI.channelJoin(channelName);
        }
    }

    public void channelLeave(String channelName) {
        if (m_agoraAPI != null) {
            m_agoraAPI.channelLeave(channelName);
        }
    }

    public void agoraAPILogin(AgoraLoginCall loginCall) {
        // Stored before the token request so it is already in place when onLoginSuccess fires.
        // That callback only arrives if agoraLoginListener was called on this client.
        this.loginCall = loginCall;

        getAgoraToken(new AgoraLoginCallBack() {
            @Override
            public void onSuccess(String token, long expireTime) {
                // Runs after the token request returns; if logout has cleared m_agoraAPI or
                // mContext by then, the reply is ignored. The same app id used in init is passed
                // again, and the expiry time is not used.
                if (m_agoraAPI == null || mContext == null) {
                    return;
                }
                m_agoraAPI.login2(mContext.getString(R.string.private_app_id), KaiheiApplication.getInstance().getUserInfoDataModel().userId, token, 0, "", 60, 5);
            }
        });

    }

    /**
     * Same token-then-login2 flow as the overload, but loginCall is left as it was, so success is
     * reported to a previously stored callback or to none.
     */
    public void agoraAPILogin() {
        getAgoraToken(new AgoraLoginCallBack() {
            @Override
            public void onSuccess(String token, long expireTime) {
                if (m_agoraAPI == null || mContext == null) {
                    return;
                }
                m_agoraAPI.login2(mContext.getString(R.string.private_app_id), KaiheiApplication.getInstance().getUserInfoDataModel().userId, token, 0, "", 60, 5);
            }
        });

    }

    /**
     * Must follow init, because no callbacks are installed while the client is null. It returns
     * this so it can be chained after init.
     */
    public AgoraSignallingManager agoraLoginListener() {
        if (m_agoraAPI != null) {
            m_agoraAPI.callbackSet(new IAgoraAPI.ICallBack() {

                @Override
                public void onBCCall_result(String reason, String jsonResult, String callId) {

                }

                @Override
                public void onLoginSuccess(int uid, int fd) {
                    // Null-checked because only the one-argument login sets loginCall.
                    if (loginCall != null) {
                        loginCall.onSuccess();
                    }
                }

                @Override
                public void onLogout(int errorCode) {

                }

                @Override
                public void onReconnecting(int retryCount) {
                }

                @Override
                public void onReconnected(int fd) {
                }

                @Override
                public void onLoginFailed(int errorCode) {
                }

                @Override
                public void onChannelJoined(final String channelId) {
                    // runOnUiThread moves the toast to the main thread, since the callback may not
                    // run there.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the channel id followed by "join", e.g. channel "room1" shows
                            // "room1 join".
                            Toast.makeText(mContext, channelId + " join", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onChannelJoinFailed(final String channelId, int errorCode) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, channelId + " joinFailed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onChannelLeaved(String channelId, int errorCode) {

                }

                @Override
                public void onChannelQueryUserNumResult(String channelId, int errorCode, int userCount) {

                }

                @Override
                public void onChannelAttrUpdated(String channelId, String name, String value, String type) {

                }

                @Override
                public void onInviteReceived(String channelId, String account, int uid, String extra) {

                }

                @Override
                public void onInviteReceivedByPeer(String channelId, String account, int uid) {

                }

                @Override
                public void onInviteAcceptedByPeer(String channelId, String account, int uid, String extra) {

                }

                @Override
                public void onInviteRefusedByPeer(String channelId, String account, int uid, String extra) {

                }

                @Override
                public void onInviteFailed(String channelId, String account, int uid, int errorCode, String extra) {

                }

                @Override
                public void onInviteEndByPeer(String channelId, String account, int uid, String extra) {

                }

                @Override
                public void onInviteEndByMyself(String channelId, String account, int uid) {

                }

                @Override
                public void onInviteMsg(String channelId, String account, int uid, String msgType, String msgData, String extra) {

                }

                @Override
                public void onMessageSendError(String messageId, int errorCode) {

                }

                @Override
                public void onLog(String text) {

                }

                @Override
                public void onInvokeRet(String name, int callId, String reason, String response) {

                }

                @Override
                public void onMsg(String from, String type, String msg) {

                }

                @Override
                public void onUserAttrResult(String account, String name, String value) {

                }

                @Override
                public void onUserAttrAllResult(String account, String value) {

                }

                @Override
                public void onError(String name, int errorCode, String description) {

                }

                @Override
                public void onQueryUserStatusResult(String name, String status) {

                }

                @Override
                public void onDbg(String first, String second) {

                }

                @Override
                public void onChannelUserJoined(final String account, int uid) {
                    // Toasts are keyed by account name, not uid, e.g. account "alice" shows "alice
                    // join" and later "alice leave".
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, account + " join", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onChannelUserLeaved(final String account, int uid) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, account + " leave", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onChannelUserList(String[] accounts, int[] uids) {

                }

                @Override
                public void onMessageSendProgress(String account, String messageId, String type, String info) {

                }

                @Override
                public void onMessageSendSuccess(String messageId) {

                }

                @Override
                public void onMessageAppReceived(String msg) {

                }

                @Override
                public void onMessageInstantReceive(String account, int uid, String msg) {

                }

                @Override
                public void onMessageChannelReceive(String channelId, String account, int uid, String msg) {

                }

            });
        }
        return this;
    }

    /**
     * Logout is sent while the client reference is still held, and only then are the references
     * dropped. Callers that kept the old manager now hold an object with no client and no
     * Activity, while getInstance hands out a new one.
     */
    public void agoraLogout() {
        if (m_agoraAPI != null) {
            m_agoraAPI.logout();
        }
        m_agoraAPI = null;
        mContext = null;
        agoraSignallingManager = null;
    }

    public boolean isAgoraLogin() {
        boolean isLogin = false;

        if (m_agoraAPI != null) {
            // isOnline returns an int and only 1 counts as logged in. Any other value, or a
            // missing client, gives false.
            if (m_agoraAPI.isOnline() == 1) {
                isLogin = true;
            }
        }

        return isLogin;
    }

    public void getAgoraToken(final AgoraLoginCallBack callBack) {
        // With no network, this shows an alert saying the connection failed and never invokes
        // callBack, so the login flow stops here.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            AlertDialogManager.getInstance().showAlertDialog(mContext, "提示", "网络连接失败，请检查网络", null, "知道了");
        } else {
            // The request body carries no fields.
            Map<String, String> params = new HashMap<>();
            Requester.post().url(BaseConfig.getHostPHttps() + "/v14/agora/gettoken").params(params).build(mContext).request(
                    new AbstractListener<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onSuccess(String response) {
                            // The reply must be a JSON object with token and expireTime, e.g.
                            // {"token":"abc","expireTime":3600} leads to callBack.onSuccess("abc",
                            // 3600).
                            JSONObject object = JSON.parseObject(response);
                            String token = object.getString("token");
                            long expireTime = object.getLong("expireTime");

                            callBack.onSuccess(token, expireTime);
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            // Failures only go to the shared error handler. callBack is not
                            // called, so no login2 follows.
                            UIHelper.onErrorResponse(error);
                        }
                    });
        }
    }

    //Agora登录获取token回调
    public interface AgoraLoginCallBack {
        /**
         * token is the one the server sent, and expireTime its expiry as sent.
         */
        public void onSuccess(String token, long expireTime);
    }

    //    Agora聊天室登录回调
    public interface AgoraLoginCall {
        /**
         * Invoked from onLoginSuccess without runOnUiThread, so it runs on whatever thread the
         * signalling client uses for callbacks.
         */
        public void onSuccess();
    }
}
