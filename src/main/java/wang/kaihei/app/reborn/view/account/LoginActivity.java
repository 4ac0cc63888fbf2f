/*
 * Signs a user in either with a phone number and password or through WeChat, QQ or Weibo
 * authorization, then stores the returned profile, starts the chat client login and decides which
 * screen follows. Both paths first pass a gate on the persisted STATUS flag: if it is false, a
 * chat logout retried by logoutEasemob must succeed before checkEnter or the platform
 * authorization runs, and pendingPlatform records which of the two to resume. SDK and network
 * callbacks feed results to the main-thread handler, whose MSG_AUTH_COMPLETE and
 * MSG_PROCESS_USER_STEP messages drive parseThirdLoginUserInfo and processSettingStep. Both login
 * requests converge on loginSuccessed, and the activity finishes with RESULT_OK once the profile
 * or game-account step is done.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.mob.MobSDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.login.LoginListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.event.LoginSuccEvent;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.LoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginResponseBean;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.ThirdLoginResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LocationUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.util.NetworkUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.user.FillUserInfoActivity;
import wang.kaihei.app.utils.GetuiUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.SharePrefrenceUtil;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class LoginActivity extends BaseActivity {

    /**
     * Values of Message.what for the handler below, which runs on the main thread; the login and
     * authorization callbacks post these so that view work happens there.
     */
    private final int MSG_SMSSDK_CALLBACK = 1;
    private final int MSG_AUTH_CANCEL = 2;
    private final int MSG_AUTH_ERROR = 3;
    private final int MSG_AUTH_COMPLETE = 4;
    private final int MSG_PROCESS_USER_STEP = 5;
    private final int MSG_HX_LOGIN_ERROR = 6;

    /**
     * Request code for the register screen; onActivityResult matches it to close this screen when
     * registration returns RESULT_OK.
     */
    private final int REQUEST_CODE_REGISTER = 6;

    private TextView tvCommit;
    private EditText etMobile;
    private EditText etPassword;

    @Override
    public void setRootView() {
        setContentView(R.layout.login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialized here, before any of the third-party buttons can call
        // ShareSDK.getPlatform.
        MobSDK.init(this, BaseConfig.getShareSdkAppKey(), BaseConfig.getShareSdkAppKeySecret());
        Log.e("ShareSDK", BaseConfig.getShareSdkAppKey());
    }

    @Override
    public void initWidget() {
        super.initWidget();

        findViewById(R.id.tv_login_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    UIHelper.showGetPass(LoginActivity.this);
                }

            }
        });

        findViewById(R.id.tv_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    new CommonPageExchange().toRegisterActivity(new KaiheiHost(LoginActivity.this), REQUEST_CODE_REGISTER);
                }
            }
        });

        tvCommit = (TextView) findViewById(R.id.tv_login_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    // STATUS is written by logoutEasemob: true after a successful chat logout,
                    // false after a failed one. When false, the logout runs first and checkEnter
                    // only follows on its success; pendingPlatform is cleared so that continuation
                    // takes the phone path.
                    boolean status = SharePrefrenceUtil.getBoolen("STATUS");
                    if (!status) {
                        pendingPlatform = null;
                        logoutEasemob(false);
                    } else {
                        checkEnter();
                    }
                }
            }
        });

        etMobile = (EditText) findViewById(R.id.et_login_mobile);
        etPassword = (EditText) findViewById(R.id.et_login_password);

        findViewById(R.id.ll_login_third_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    // WeChat authorization needs its client app installed, so without it only a
                    // toast appears; the QQ and Weibo buttons have no such check.
                    if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                        CommonUtil.showToast("请先安装微信客户端");
                    } else {
                        checkEmoStatus(ShareSDK.getPlatform(Wechat.NAME));
                    }
                }
            }
        });

        findViewById(R.id.ll_login_third_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    checkEmoStatus(ShareSDK.getPlatform(QQ.NAME));
                }
            }
        });

        findViewById(R.id.ll_login_third_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    checkEmoStatus(ShareSDK.getPlatform(SinaWeibo.NAME));
                }
            }
        });

        findViewById(R.id.image_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * Validates the fields in order and stops at the first failure with a toast: empty account,
     * account rejected by StringUtils.isPhone, empty password, then a length outside 6 to 16
     * inclusive, so a 5-character password is rejected and a 16-character one passes. Only when
     * all pass does it show the loading view and send the request.
     */
    private void checkEnter() {
        String account = etMobile.getText().toString();
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(account)) {
            CommonUtil.showToast(getString(R.string.login_account_hint));
            return;
        }

        if (!StringUtils.isPhone(account)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            return;
        }

        if (StringUtils.isEmpty(password)) {
            CommonUtil.showToast(getString(R.string.login_password_hint));
            return;
        }

        int passLength = password.length();
        if (passLength < 6 || passLength > 16) {
            CommonUtil.showToast(getString(R.string.regist_password_length_error));
            return;
        }

        showLoadingView();
        doLogin();
    }

    /**
     * Remaining logout retries for logoutEasemob; it starts at 3 and only decreases for the
     * lifetime of the activity, so after a first failure there are up to three more attempts
     * before the error dialog.
     */
    private int countDown = 3;

    /** Platform to authorize once the logout succeeds, or null for the phone login check. */
    private Platform pendingPlatform;

    /**
     * Logs the chat client out and records the outcome in STATUS. isConflict is inverted before
     * being passed to EasemobHelper.logout, and every call in this class passes false. On success
     * the pending step resumes through runOnUiThread, since it reads the text fields and starts UI
     * work.
     */
    private void logoutEasemob(boolean isConflict) {
        EasemobHelper.getInstance().logout(!isConflict, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.log("EasemobHelper, logout(), onSuccess()");
                SharePrefrenceUtil.put("STATUS", true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null pendingPlatform means a third-party button started this
                        // logout; otherwise the phone login button did.
                        if (pendingPlatform != null) {
                            thirdLoginAuthorize(pendingPlatform);
                        } else {
                            checkEnter();
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                SharePrefrenceUtil.put("STATUS", false);
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.log("EasemobHelper, logout(), onError(), code: " + code + ", message: " + message);
                }
                // Trace: countDown goes 3 to 2, 1 and 0, each time retrying (0 still passes the >=
                // 0 test); the fourth failure takes it to -1 and shows the dialog instead. Each
                // retry registers a fresh callback by calling this method again.
                countDown--;
                if (countDown >= 0) {
                    logoutEasemob(false);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogManager.getInstance().showAlertDialog(LoginActivity.this, "提示", "登录失败，请稍后重试", null, "知道了");
                        }
                    });
                }

            }
        });
    }

    /**
     * Sends the phone and password as they read now, which checkEnter has just validated. The
     * commit button stays disabled until the request returns, so a second submission cannot start
     * meanwhile: fail re-enables it here, success through loginSuccessed.
     */
    private void doLogin() {
        if (tvCommit != null) {
            tvCommit.setEnabled(false);
        }
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.phone = etMobile.getText().toString();
        loginRequestBean.pass = etPassword.getText().toString();
        new AccountExecutor().doLogin(loginRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                loginSuccessed(((LoginResponseBean) responseData.responseBusinessBean).data);
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                hideLoadingView();
                tvCommit.setEnabled(true);
            }
        });
    }

    /**
     * Shared completion of phone and third-party login. It persists the returned profile pieces
     * and access token through UserInfoUtil, copies avatar, nickname, level and id into
     * EaseUserUtils, and starts side tasks (community topic, location upload, push client id,
     * community login) whose results it does not wait for. basicInfo is dereferenced throughout,
     * so it must be non-null. processEasemobLogin then moves on toward the next screen, and
     * LoginSuccEvent is posted to other subscribers last.
     */
    private void loginSuccessed(LoginDataModel loginDataModel) {
        tvCommit.setEnabled(true);
        // The topic fetch is asynchronous; its result only lands in the application-wide topic
        // field.
        CommunityUtils.getTopic(this, KaiheiApplication.getInstance().mCommSDK, new CommunityUtils.FetchTopicListener() {
            @Override
            public void onComplete(Topic mTopic) {
                KaiheiApplication.getInstance().topic = mTopic;
            }
        });
        UserInfoUtil.saveUserBasicInfo(loginDataModel.basicInfo);
        UserInfoUtil.saveUserKaiheiInfo(loginDataModel.Kaihei);
        UserInfoUtil.saveUserSparringInfo(loginDataModel.Mentor);
        UserInfoUtil.saveUserAccessToken(loginDataModel.accessToken);
        EaseUserUtils.setUserAvator(LoginActivity.this, loginDataModel.basicInfo.avatar);
        EaseUserUtils.setUserNickName(LoginActivity.this, loginDataModel.basicInfo.nickName);
        EaseUserUtils.setUserLevel(LoginActivity.this, loginDataModel.basicInfo.level);
        EaseUserUtils.setUserId(LoginActivity.this, loginDataModel.basicInfo.userId);
        UserDataHelper.updateDisturbGroups(mContext);

        /** 存储定位经纬度位置 */
        LocationUtil.getInstance().uploadUserLocation();
        /** 登录时候更新个推服务端状态 */
        GetuiUtils.updateGetuiClientId(this);

        /** 登录后同步一次友盟微社区 */
        CommunityUtils.gotoLogin(this, loginDataModel.basicInfo.userId, loginDataModel.basicInfo.nickName, loginDataModel.basicInfo.avatar, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                // Only a status code of 0 counts as success; either outcome is just logged and
                // does not change the login flow.
                if (stCode == 0) {
                    LogUtil.log("友盟微社区登录成功");
                } else {
                    LogUtil.log("友盟微社区登录失败，statusCode=" + stCode);
                }
            }
        });
        processEasemobLogin(loginDataModel.basicInfo);
        EventBus.getDefault().post(new LoginSuccEvent());
    }

    /**
     * With an existing chat session it only reloads groups and conversations; otherwise it logs in
     * with the user id and, on success, sets the name, registers listeners, loads the same data
     * and fetches the profile. MSG_PROCESS_USER_STEP is posted right after the branch without
     * waiting for that asynchronous login, so the next-screen decision proceeds in parallel and a
     * later login error arrives separately as MSG_HX_LOGIN_ERROR.
     */
    private void processEasemobLogin(final UserInfoDataModel userInfo) {
        if (EasemobHelper.getInstance().isLoggedIn()) {
            System.currentTimeMillis();
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
        } else {
            EMClient.getInstance().login(userInfo.userId, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    EasemobHelper.getInstance().setCurrentUserName(userInfo.nickName);
                    /** 注册群聊会话监听 */
                    EasemobHelper.getInstance().registerGroupAndContactListener();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EasemobHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    // Posted through the handler so that hiding the loading view and the toast run
                    // on the main thread.
                    handler.sendMessage(handler.obtainMessage(MSG_HX_LOGIN_ERROR, message));
                    LogUtil.log("hx login error -- code:" + code + "-- message:" + message);
                }
            });
        }
        handler.sendMessage(handler.obtainMessage(MSG_PROCESS_USER_STEP, userInfo));
    }

    /**
     * Chooses the next step from two flags compared with "0" through TextUtils.equals, which
     * treats null as unequal, so a missing flag falls through to the following branch. first equal
     * to "0" opens FillUserInfoActivity; otherwise kaiheiServerSwitch equal to "0" finishes at
     * once; otherwise game accounts are fetched before finishing. Each finishing branch sets
     * RESULT_OK before finish.
     */
    private void processSettingStep(UserInfoDataModel userInfo) {
        String firstStep = userInfo.first;
        String gameAndServerStep = KaiheiApplication.getInstance().getUserKaiheiDataModel().kaiheiServerSwitch;
        if (TextUtils.equals(firstStep, "0")) {
            hideLoadingView();
            IntentBuilder.create(
                    LoginActivity.this
            ).startActivity(FillUserInfoActivity.class);
            setResult(RESULT_OK);
            finish();
        } else if (TextUtils.equals(gameAndServerStep, "0")) {
            hideLoadingView();
            setResult(RESULT_OK);
            finish();
        } else {
            requestBindAccounts();
        }
    }

    /**
     * On success a non-empty account list is saved as JSON under saved_game_accounts and passed to
     * UserDataHelper; a null or empty list saves nothing, but the screen still finishes with
     * RESULT_OK. On failure the loading view is hidden and the screen stays open with the message
     * shown.
     */
    private void requestBindAccounts() {
        new AccountExecutor().getGameAccount(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                List<GameAccountDataModel> gameAccountList = ((GetGameAccountResponseBean) (responseData.responseBusinessBean)).data;
                if (gameAccountList != null && gameAccountList.size() > 0) {
                    PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(gameAccountList));
                    UserDataHelper.updateGameAccounts(gameAccountList);
                }
                hideLoadingView();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * Built with the default constructor on the main thread, so it uses that thread's looper and
     * every case below runs there. MSG_AUTH_CANCEL and MSG_AUTH_ERROR end a third-party attempt by
     * hiding the loading view, and MSG_AUTH_COMPLETE carries an Object[] holding the platform and
     * its user-info map.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_PROCESS_USER_STEP:
                    processSettingStep((UserInfoDataModel) msg.obj);
                    break;
                case MSG_AUTH_CANCEL: {
                    hideLoadingView();
                }
                break;
                case MSG_AUTH_ERROR: {
                    hideLoadingView();
                    String result = (String) msg.obj;
                    if (result != null) {
                        CommonUtil.showToast(result);
                    }
                }
                break;
                case MSG_AUTH_COMPLETE: {
                    Object[] objs = (Object[]) msg.obj;
                    Platform platform = (Platform) objs[0];
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                    parseThirdLoginUserInfo(platform, res);
                }
                break;
                case MSG_HX_LOGIN_ERROR: {
                    hideLoadingView();
                    // The toast shows a fixed string rather than the SDK message, and only when a
                    // message object was attached.
                    if (msg.obj != null) {
                        CommonUtil.showToast(getString(R.string.Login_failed));
                    }
                }
            }
        }
    };

    /**
     * Same STATUS gate as the phone login button. When the flag is false the logout runs first, and
     * authorization for this platform starts once that logout succeeds.
     */
    private void checkEmoStatus(final Platform plat) {
        boolean status = SharePrefrenceUtil.getBoolen("STATUS");
        if (!status) {
            pendingPlatform = plat;
            logoutEasemob(false);
        } else {
            thirdLoginAuthorize(plat);
        }
    }

    /**
     * Does nothing, not even a toast, when the network is unavailable or plat is null. Otherwise
     * it drops any stored authorization so that showUser triggers a fresh sign-in, then requests
     * the current user's info; the listener forwards each outcome to the handler.
     */
    private void thirdLoginAuthorize(final Platform plat) {
        if (NetworkUtil.isNetworkAvailable(KaiheiApplication.getInstance()) && plat != null) {
            showLoadingView();
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform mPlatform, int action, HashMap<String, Object> hashMap) {
                    // Only the user-info action counts as success; any other action is reported as
                    // an error with the text "unknow".
                    if (action == Platform.ACTION_USER_INFOR) {
                        android.os.Message msg = new android.os.Message();
                        msg.what = MSG_AUTH_COMPLETE;
                        msg.obj = new Object[]{mPlatform, hashMap};
                        handler.sendMessage(msg);
                    } else {
                        android.os.Message msg = new android.os.Message();
                        msg.what = MSG_AUTH_ERROR;
                        msg.obj = "unknow";
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = MSG_AUTH_ERROR;
                    // The throwable's message may be null, in which case the handler hides the
                    // loading view without a toast.
                    msg.obj = throwable.getMessage();
                    handler.sendMessage(msg);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    handler.sendEmptyMessage(MSG_AUTH_CANCEL);
                }
            });
            plat.showUser(null);
        }
    }

    /**
     * Builds the third-party login request from the platform's stored user id and the info map,
     * with partyType 1 for WeChat, 2 for QQ and 3 for Weibo. Each platform reports sex
     * differently; the matching value (sex "1", gender "m", gender "男") becomes "1" and anything
     * else "0". Every key read for that platform must be present, since a null value fails in
     * toString. For any other platform name only uniqueKey is set.
     */
    private void parseThirdLoginUserInfo(Platform platform, HashMap<String, Object> hashMap) {
        ThirdLoginRequestBean thirdLoginRequestBean = new ThirdLoginRequestBean();
        thirdLoginRequestBean.uniqueKey = platform.getDb().getUserId();
        if (TextUtils.equals(platform.getName(), Wechat.NAME)) {
            thirdLoginRequestBean.partyType = "1";
            thirdLoginRequestBean.avatar = hashMap.get("headimgurl").toString();
            thirdLoginRequestBean.name = hashMap.get("nickname").toString();
            thirdLoginRequestBean.sex = TextUtils.equals(hashMap.get("sex").toString(), "1") ? "1" : "0";
        } else if (TextUtils.equals(platform.getName(), SinaWeibo.NAME)) {
            thirdLoginRequestBean.partyType = "3";
            thirdLoginRequestBean.avatar = hashMap.get("avatar_hd").toString();
            thirdLoginRequestBean.name = hashMap.get("name").toString();
            thirdLoginRequestBean.sex = TextUtils.equals(hashMap.get("gender").toString(), "m") ? "1" : "0";
        } else if (TextUtils.equals(platform.getName(), QQ.NAME)) {
            thirdLoginRequestBean.partyType = "2";
            thirdLoginRequestBean.avatar = hashMap.get("figureurl").toString();
            thirdLoginRequestBean.name = hashMap.get("nickname").toString();
            thirdLoginRequestBean.sex = TextUtils.equals(hashMap.get("gender").toString(), "男") ? "1" : "0";
        }
        new AccountExecutor().doThirdLogin(thirdLoginRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                loginSuccessed(((ThirdLoginResponseBean) responseData.responseBusinessBean).data);
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
                // The commit button is never disabled on this path, so only the loading view needs
                // resetting.
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration that ends with RESULT_OK closes this screen with RESULT_OK too, passing the
        // outcome to whatever opened login.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REGISTER:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
