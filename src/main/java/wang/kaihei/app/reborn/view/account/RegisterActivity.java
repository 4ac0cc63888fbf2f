/*
 * Runs phone-number sign-up. The user requests an SMS code, then submits phone, password and code;
 * on success the screen signs in silently with the same credentials. The chain runs onRegister,
 * backgroundLogin, processEasemobLogin, processSettingStep and sometimes requestBindAccounts, and
 * each step starts only from the previous step's success path. The login step stores the returned
 * profile and tokens through UserInfoUtil, and processSettingStep later reads them back from
 * KaiheiApplication. The activity closes with RESULT_OK when the chain ends, or when the login
 * screen it launched returns RESULT_OK.
 */
package wang.kaihei.app.reborn.view.account;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.login.LoginListener;

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.base.KaiheiHost;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginResponseBean;
import wang.kaihei.app.reborn.business.bean.account.RegisterRequestBean;
import wang.kaihei.app.reborn.business.bean.account.RegisterResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.RegisterDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.UserInfoDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.reborn.util.LocationUtil;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.view.component.CommonPageExchange;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.ui.user.FillUserInfoActivity;
import wang.kaihei.app.utils.GetuiUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.UmengStasticsUtil;
import wang.kaihei.app.widget.CountDownButtonHelper;
import wang.kaihei.framework.util.CheckDoubleClick;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

/**
 * setRootView and initWidget override BaseActivity hooks. The view fields below are assigned only
 * inside initWidget, so they stay null until it has run.
 */
public class RegisterActivity extends BaseActivity {

    private TextView tvCommit;

    private Button btnGetVerifyCode;

    private EditText etPassword;

    private EditText etMobile;

    private EditText etVerifyCode;

    private ImageView ivPasswordVisible;

    /**
     * Request code used when this screen opens the login screen; onActivityResult matches it to
     * close this screen after a successful login there.
     */
    private final int REQUEST_CODE_LOGIN = 1;

    /**
     * false means the password is masked; onclickPassVisible flips it after each switch so it
     * always matches the field's current state.
     */
    private boolean passwordVisibleFlag = false;
    /**
     * Created in initWidget for the verify-code button and started only after the server accepts a
     * code request; onDestroy stops it.
     */
    private CountDownButtonHelper countDownHelper;

    @Override
    public void setRootView() {
        setContentView(R.layout.register);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        TextView tvAgreement = (TextView) findViewById(R.id.tv_register_agreement);
        // The agreement line is built from HTML font tags, giving a grey lead-in and an orange
        // bold title in one TextView; tapping it opens the agreement page.
        tvAgreement.setText(Html.fromHtml("<font color=\"#929292\" " +
                "size=\"12\">注册即表示您同意</font><font color=\"#ff931e\" size=\"12\">" +
                "<b>《开黑大师用户协议》</b></font>"));
        tvAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The agreement is loaded from the app's bundled assets, so the page does not
                // depend on a network request.
                UIHelper.showWebView(RegisterActivity.this, "file:///android_asset/html/kaiheidashi_agreement.html",
                        "开黑大师注册协议");
            }
        });

        btnGetVerifyCode = (Button) findViewById(R.id.btn_register_get_verify_code);
        btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every button here goes through isFastDoubleClick, so a quick second tap does not
                // send a duplicate request or toggle the password twice.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    onValidate();
                }
            }
        });

        findViewById(R.id.tv_register_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    toLoginActivity();
                }
            }
        });

        findViewById(R.id.tv_register_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    onRegister();
                }
            }
        });

        findViewById(R.id.iv_register_password_visible).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    onclickPassVisible();
                }
            }
        });

        // These lookups come after the listeners are set, which works because the listeners read
        // the fields only when clicked, after initWidget has returned.
        ivPasswordVisible = (ImageView) findViewById(R.id.iv_register_password_visible);
        etPassword = ((EditText) findViewById(R.id.et_register_password));
        etMobile = ((EditText) findViewById(R.id.et_register_mobile));
        etVerifyCode = ((EditText) findViewById(R.id.et_register_verify_code));
        tvCommit = ((TextView) findViewById(R.id.tv_register_commit));

        // The finish listener below is empty, so nothing extra runs in this class when the
        // countdown ends.
        this.countDownHelper = new CountDownButtonHelper(btnGetVerifyCode, "", 60, 1);
        countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
            }
        });
    }

    /**
     * If the password is masked, HideReturnsTransformationMethod shows it as plain text and the
     * icon switches to the hide image; otherwise PasswordTransformationMethod masks it again. The
     * flag is flipped last so it describes the new state.
     */
    private void onclickPassVisible() {
        if (!passwordVisibleFlag) {
            this.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPasswordVisible.setImageResource(R.drawable.icon_password_invisible);
        } else {
            this.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPasswordVisible.setImageResource(R.drawable.icon_password_visible);
        }
        passwordVisibleFlag = !passwordVisibleFlag;
    }

    /**
     * 点击获取验证码时验证
     */
    private void onValidate() {
        // An empty number shows the account hint and a malformed one shows the wrong-phone hint;
        // both leave the button usable. Only a valid phone number disables the button and sends
        // the request.
        String account = etMobile.getText().toString();
        if (StringUtils.isEmpty(account)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
            return;
        } else if (!StringUtils.isPhone(account)) {
            CommonUtil.showToast(getString(R.string.regist_wrong_phone_hint));
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
        } else {
            // Disabling before the request stops repeat taps while it is pending; both callbacks
            // in getSmsValidationCode turn the button back on.
            btnGetVerifyCode.setEnabled(false);
            btnGetVerifyCode.setClickable(false);
            getSmsValidationCode(account);
        }
    }

    /**
     * Asks the server to text a code to the given number. On success the countdown starts; on
     * failure the server's message is toasted when a response exists. Both callbacks hide the
     * loading view and re-enable the button.
     */
    public void getSmsValidationCode(String account) {
        GetVerifyCodeRequestBean getVerifyCodeRequestBean = new GetVerifyCodeRequestBean();
        getVerifyCodeRequestBean.phone = account;
        getVerifyCodeRequestBean.type = "1";
        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getVerifyCode(getVerifyCodeRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                hideLoadingView();
                countDownHelper.start();
                if (btnGetVerifyCode != null) {
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setClickable(true);
                }
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                if (responseData != null) {
                    CommonUtil.showToast(responseData.resultMessage);
                }
                if (btnGetVerifyCode != null) {
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setClickable(true);
                }
            }
        });
    }

    /**
     * 点击注册时验证
     */
    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, showing one toast and
        // returning false, since cancel is never set to true. The order is: empty phone, non-phone
        // number, empty password, password length, empty code, short code. For example, a
        // 5-character password fails on length even when the code is also empty. Only when every
        // check passes does it return true.
        boolean cancel = false;

        String account = etMobile.getText().toString();
        String password = etPassword.getText().toString();
        String code = etVerifyCode.getText().toString();

        if (StringUtils.isEmpty(account)) {
            CommonUtil.showToast(getString(R.string.regist_account_hint));
            return cancel;
        } else if (!StringUtils.isPhone(account)) {
            CommonUtil.showToast(getString(R.string.regist_wrong_phone_hint));
            return cancel;
        } else if (StringUtils.isEmpty(password)) {
            CommonUtil.showToast(getString(R.string.regist_password_hint));
            return cancel;
        } else {
            // The range is inclusive: lengths 6 and 16 pass, while 5 and 17 are rejected.
            int passLength = password.length();
            if (passLength < 6 || passLength > 16) {
                CommonUtil.showToast(getString(R.string.regist_password_length_error));
                return cancel;
            } else {
                if (StringUtils.isEmpty(code)) {
                    CommonUtil.showToast(getString(R.string.regist_code_error));
                    return cancel;
                } else {
                    int len = code.length();
                    // Only a lower bound is checked here, so a code of 7 or more characters passes
                    // this form check.
                    if (len < 6) {
                        CommonUtil.showToast(getString(R.string.regist_code_length_error));
                        return cancel;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 开始注册
     */
    public void onRegister() {
        // The fields are read again after validation. The commit view is disabled for the whole
        // request and re-enabled in both callbacks so a second submit cannot be sent. On success
        // with data, the loading view is left showing for the background login that follows.
        if (validateForm()) {
            final String account = etMobile.getText().toString();
            final String password = etPassword.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();
            showLoadingView();
            if (null != tvCommit) {
                tvCommit.setEnabled(false);
            }

            RegisterRequestBean registerRequestBean = new RegisterRequestBean();
            registerRequestBean.phone = account;
            registerRequestBean.pass = password;
            registerRequestBean.client = "2";
            registerRequestBean.code = verifyCode;

            AccountExecutor accountExecutor = new AccountExecutor();
            accountExecutor.doRegister(registerRequestBean, new BusinessCallBack() {
                @Override
                public void success(ResponseData responseData) {
                    if (null != tvCommit) {
                        tvCommit.setEnabled(true);
                    }
                    // The success payload is cast to RegisterResponseBean. If its data is present,
                    // the access token is saved and the same phone and password are used to log
                    // in. If it is null, only the loading view is hidden and the user stays on
                    // this screen.
                    RegisterDataModel responseDataModel = (((RegisterResponseBean)
                            responseData.responseBusinessBean).data);

                    if (null != responseDataModel) {
                        UserInfoUtil.saveUserAccessToken(responseDataModel.accessToken);
                        backgroundLogin(account, password);
                    } else {
                        hideLoadingView();
                    }
                }

                @Override
                public void fail(ResponseData responseData) {
                    hideLoadingView();
                    CommonUtil.showToast(responseData.resultMessage);
                    if (null != tvCommit) {
                        tvCommit.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * 后台执行登录逻辑
     */
    public void backgroundLogin(final String account, final String password) {
        // Logs in with the credentials just registered. On failure it toasts and opens the login
        // screen; on success it stores the session data and then starts the community and chat
        // sign-ins.
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.phone = account;
        loginRequestBean.pass = password;

        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.doLogin(loginRequestBean, new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {

                LoginDataModel loginDataModel = ((LoginResponseBean) responseData
                        .responseBusinessBean).data;

                // 获取话题
                CommunityUtils.getTopic(RegisterActivity.this,
                        KaiheiApplication.getInstance().mCommSDK,
                        new CommunityUtils.FetchTopicListener() {
                            @Override
                            public void onComplete(Topic topic) {

                                // The fetched topic is only stored on the application instance;
                                // nothing else in this flow waits for it.
                                KaiheiApplication.getInstance().topic = topic;
                            }
                        });

                // Saves the basic, kaihei and mentor sections and the login access token, which
                // overwrites the token saved after registration. These saves happen before the
                // application's user model is read below.
                UserInfoUtil.saveUserBasicInfo(loginDataModel.basicInfo);
                UserInfoUtil.saveUserKaiheiInfo(loginDataModel.Kaihei);
                UserInfoUtil.saveUserSparringInfo(loginDataModel.Mentor);
                UserInfoUtil.saveUserAccessToken(loginDataModel.accessToken);

                // The avatar, nickname, level and id given to EaseUserUtils come from the
                // application's user model, not directly from loginDataModel.
                UserInfoDataModel userInfo = KaiheiApplication.getInstance().getUserInfoDataModel();
                EaseUserUtils.setUserAvator(RegisterActivity.this, userInfo.avatar);
                EaseUserUtils.setUserNickName(RegisterActivity.this, userInfo.nickName);
                EaseUserUtils.setUserLevel(RegisterActivity.this, userInfo.level);
                EaseUserUtils.setUserId(RegisterActivity.this, userInfo.userId);

                UserDataHelper.updateDisturbGroups(RegisterActivity.this);

                LocationUtil.getInstance().uploadUserLocation();

                GetuiUtils.updateGetuiClientId(RegisterActivity.this);

                // 注册渠道统计
                reportRegisterChannel();

                // The community sign-in result is only logged; a non-zero stCode does not stop or
                // change the rest of the flow.
                CommunityUtils.gotoLogin(RegisterActivity.this, loginDataModel.basicInfo.userId,
                        loginDataModel.basicInfo.nickName, loginDataModel
                                .basicInfo.avatar, new LoginListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(int stCode, CommUser commUser) {
                                if (stCode == 0) {
                                    LogUtil.log("登录微社区成功");
                                } else {
                                    LogUtil.log("登录微社区失败");
                                }
                            }
                        });

                // Chat sign-in runs last, and its outcome decides where the screen goes next.
                processEasemobLogin(loginDataModel.basicInfo);
            }

            @Override
            public void fail(ResponseData responseData) {
                hideLoadingView();
                CommonUtil.showToast(responseData.resultMessage);
                // Registration has already succeeded at this point, so a failed automatic login
                // sends the user to the login screen to sign in by hand.
                toLoginActivity();
            }
        });
    }

    /**
     * If the chat client already reports a session, groups and conversations are loaded and the
     * setting step runs at once on the calling thread. Otherwise it logs in with the user id. On
     * success it sets the current user, registers listeners, loads groups and conversations,
     * requests the profile, and then posts processSettingStep to the UI thread, because that step
     * starts activities and finishes this one. On error only a toast appears.
     */
    private void processEasemobLogin(final UserInfoDataModel userInfo) {
        if (EasemobHelper.getInstance().isLoggedIn()) {
            System.currentTimeMillis();

            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();

            processSettingStep(userInfo);
            return;
        } else {
            // 登陆到环信服务器
            EMClient.getInstance().login(userInfo.userId, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {

                @Override
                public void onSuccess() {
                    // 设置当前用户
                    EasemobHelper.getInstance().setCurrentUserName(userInfo.nickName);
                    // 监听群组和好友列表
                    EasemobHelper.getInstance().registerGroupAndContactListener();
                    // 加载所有群组到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // 加载会话列表
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 获取当前用户信息
                    EasemobHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            processSettingStep(userInfo);
                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, final String message) {
                    // Any exception thrown while building the toast is caught and printed, so the
                    // error callback itself does not throw.
                    try {
                        CommonUtil.showToast(RegisterActivity.this.getString(R.string.Login_failed));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches the user's game accounts. A non-empty list is saved as JSON under
     * "saved_game_accounts" and passed to UserDataHelper; an empty or null list stores nothing.
     * Every success path ends the screen with RESULT_OK, while a failure only toasts and leaves
     * the screen open.
     */
    public void requestBindAccounts() {
        AccountExecutor accountExecutor = new AccountExecutor();
        accountExecutor.getGameAccount(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {

                List<GameAccountDataModel> gameAccountDataModels = ((GetGameAccountResponseBean)
                        responseData.responseBusinessBean).data;

                if (null != gameAccountDataModels && gameAccountDataModels.size() > 0) {
                    //记录数据
                    PreferenceHelper.write("saved_game_accounts",
                            JSON.toJSONString(gameAccountDataModels));

                    UserDataHelper.updateGameAccounts(gameAccountDataModels);

                }

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(ResponseData responseData) {
                CommonUtil.showToast(responseData.resultMessage);
            }
        });
    }

    /**
     * Picks the exit route from two values compared with "0". If first is "0", it opens
     * FillUserInfoActivity and closes. Otherwise, if kaiheiServerSwitch is "0", it closes at once.
     * Any other value, including null, loads game accounts before closing. For example, first "1"
     * with switch "1" leads to requestBindAccounts.
     */
    private void processSettingStep(UserInfoDataModel userInfo) {
        String firstStep = userInfo.first;
        String gameAndServerStep = KaiheiApplication.getInstance()
                .getUserKaiheiDataModel().kaiheiServerSwitch;

        if (TextUtils.equals(firstStep, "0")) {
            //到完善信息界面
            IntentBuilder.create(this).startActivity(FillUserInfoActivity.class);
            setResult(RESULT_OK);
            finish();
        } else if (TextUtils.equals(gameAndServerStep, "0")) {
            setResult(RESULT_OK);
            finish();
        } else {
            //设置游戏账号和接单设置
            requestBindAccounts();

        }
    }


    /**
     * 注册渠道统计
     */
    private void reportRegisterChannel() {
        // Maps the channel name from UmengStasticsUtil to a single Umeng event id, each sent with
        // the same basic parameters. An empty channel, or a name not in this list, sends no event.
        String kaiheiUmengChannel = UmengStasticsUtil.getUmengChannel(this);
        if (!TextUtils.isEmpty(kaiheiUmengChannel)) {
            if ("官网".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_gw",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("应用宝".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_yyb",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("360手助".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_360",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("百度手助".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_bdsz",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("91手助".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_91sz",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("安卓市场".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_azsc",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("豌豆荚商店".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_wdj",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("小米商店".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_xmsd",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("华为商店".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_hwsd",
                        UmengStasticsUtil.getBasicParams(this));
            } else if ("魅族商店".equals(kaiheiUmengChannel)) {
                MobclickAgent.onEvent(this, "register_mzsd",
                        UmengStasticsUtil.getBasicParams(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the running countdown together with the screen.
        countDownHelper.stop();
    }

    private void toLoginActivity(){
        // Opens login for a result using REQUEST_CODE_LOGIN. This is reached from the login link
        // and from a failed background login, and in both cases onActivityResult closes this
        // screen when login returns RESULT_OK.
        CommonPageExchange commonPageExchange = new CommonPageExchange();
        commonPageExchange.toLoginActivity(new KaiheiHost(RegisterActivity.this),
                REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold: a cancelled login, or a result from any other request, leaves
        // this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
