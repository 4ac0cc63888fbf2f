/*
 * Runs a phone-number sign-up screen: it requests an SMS code, checks the form, posts the
 * registration, then logs the new account in and routes it to the next screen. Clicks on the bound
 * views all go to widgetClick. The code button goes through onValidate to getSmsValidationCode,
 * which starts a countdown when the request succeeds, and the register label goes to onRegister. A
 * successful registration chains backgroundLogin, loadUserInfo, the community and chat logins, and
 * processSettingStep, which picks the next screen from two flags in the login response. The state
 * these steps share is the bound views, the countdown helper built in initWidget and stopped in
 * onPause, and the password visibility flag.
 */
package wang.kaihei.app.ui.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.R;
import wang.kaihei.app.common.CommonRequestUtil;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.domain.LoginResponse;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.reborn.third.easemob.EasemobHelper;
import wang.kaihei.app.http.CommonRequest;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.ui.base.BaseFragment;
import wang.kaihei.app.ui.MainActivity;
import wang.kaihei.app.ui.community.utils.CommunityUtils;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.app.utils.GetuiUtils;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.utils.ToastUtil;
import wang.kaihei.app.utils.log.LogUtils;
import wang.kaihei.app.widget.CountDownButtonHelper;
import wang.kaihei.framework.app.ActivityStack;
import wang.kaihei.framework.http.CommonDataLoader;
import wang.kaihei.framework.util.IntentUtils.IntentBuilder;

public class RegisterFragment extends BaseFragment {

    /**
     * Serves both as the tag on each CommonRequest and as the log tag in loadUserInfo.
     */
    public static final String TAG = RegisterFragment.class.getSimpleName();

    /**
     * The generated binder assigns and nulls these fields directly, so they must stay non-private.
     */
    @Bind(R.id.text_login)
    public TextView textLogin;

    @Bind(R.id.account_et)
    public EditText account_et;

    @Bind(R.id.password_et)
    public EditText password_et;

    @Bind(R.id.code_et)
    public EditText code_et;

    @Bind(R.id.code_btn)
    public Button code_btn;

    @Bind(R.id.regist_tv)
    public TextView regist_tv;

    @Bind(R.id.agreement_tv)
    public TextView agreement_tv;

    @Bind(R.id.image_pass_visible)
    public ImageView imagePassVisible;

    /**
     * Built in initWidget, started only after the SMS code request succeeds, and stopped in
     * onPause, so initWidget has to run before any pause.
     */
    private CountDownButtonHelper countDownHelper;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // The layout is inflated with a null root, so its root view gets no layout params from the
        // container.
        return View.inflate(getActivity(), R.layout.frag_regist, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView) {
        // 设置注册协议的不同颜色
        String str = "<font color=\"#929292\" size=\"12\">注册即表示您同意</font>"
                + "<font color=\"#ff931e\" size=\"12\"><b>《开黑大师服务协议》</b></font>";
        // Html.fromHtml turns the two font spans into styled text: a grey prefix followed by the
        // agreement title in bold orange.
        agreement_tv.setText(Html.fromHtml(str));
        // The helper drives code_btn during the countdown. Its finish listener is empty, so
        // nothing beyond the helper's own handling happens when the countdown ends.
        countDownHelper = new CountDownButtonHelper(code_btn, "重新获", 60, 1);
        countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
            }
        });
        // The fragment is the click listener for all five views, and widgetClick below switches on
        // their ids.
        textLogin.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        regist_tv.setOnClickListener(this);
        agreement_tv.setOnClickListener(this);
        imagePassVisible.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.text_login:
                // Goes to the login screen with the finish flag set on the builder.
                IntentBuilder.create(this).isFinish(true).startActivity(LoginActivity.class);
                break;
            case R.id.image_pass_visible:
                onclickPassVisible();
                break;
            case R.id.code_btn:
                onValidate();
                break;
            case R.id.agreement_tv:
                // The agreement is a page bundled in the app's assets and shown in a web view, so
                // no network request is made.
                UIHelper.showWebView(getActivity(), "file:///android_asset/html/kaiheidashi_agreement.html", null);
                break;
            case R.id.regist_tv:
                onRegister();
                break;
        }
    }

    /**
     * false is treated as masked. Only onclickPassVisible reads or changes this flag.
     */
    private boolean passwordVisibleFlag = false;

    private void onclickPassVisible() {
        // First tap: the flag is false, so the password shows as plain text, the icon switches to
        // the "invisible" drawable, and the flag becomes true. The second tap restores masking and
        // the "visible" icon.
        if (!passwordVisibleFlag) {
            password_et.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            imagePassVisible.setImageResource(R.drawable.icon_password_invisible);
        } else {
            password_et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            imagePassVisible.setImageResource(R.drawable.icon_password_visible);
        }
        passwordVisibleFlag = !passwordVisibleFlag;
    }

    private void onValidate() {
        // The button is disabled before validation so repeated taps can't send a second request.
        // Both invalid branches below and onFailure enable it again, while a successful request
        // leaves it to the countdown.
        code_btn.setEnabled(false);
        code_btn.setClickable(false);
        String account = account_et.getText().toString();
        // An empty account gets its own hint before the phone-format check runs.
        if (StringUtils.isEmpty(account)) {
            showMyToast(R.string.regist_account_hint);
            code_btn.setEnabled(true);
            code_btn.setClickable(true);
        } else if (!StringUtils.isPhone(account)) {
            showMyToast(R.string.regist_wrong_phone_hint);
            code_btn.setEnabled(true);
            code_btn.setClickable(true);
        } else {
            getSmsValidationCode(account);
        }
    }

    /**
     * Posts only the phone number. On success the countdown starts. On failure the button is
     * enabled again and the error is reported.
     */
    public void getSmsValidationCode(String account) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", account);
        // The hosting activity is cast to BaseActivity for the listener, so hosting this fragment
        // in any other activity throws ClassCastException here.
        Requester.post().params(params).url(BaseConfig.getHostPHttps() + "/api/v3/register/requestSmsCode")
                .build(getActivity())
                .request(new AbstractListener<String>((BaseActivity) getActivity()) {

                    @Override
                    public void onSuccess(String value) {
                        hideLoadingView();
                        countDownHelper.start();
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        hideLoadingView();
                        code_btn.setEnabled(true);
                        code_btn.setClickable(true);
                        UIHelper.onErrorResponse(volleyError);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Checks run in a fixed order, and only the first failing rule shows a message; true is
     * returned only when all of them pass. A valid phone with password "abc12" (5 characters)
     * stops at the length error, and a 6–16 character password with code "12345" stops at the code
     * length error.
     */
    private boolean validateForm() {
        boolean result = false;
        String account = account_et.getText().toString();
        String password = password_et.getText().toString();
        String code = code_et.getText().toString();
        if (StringUtils.isEmpty(account)) {
            showMyToast(R.string.regist_account_hint);
        } else if (!StringUtils.isPhone(account)) {
            showMyToast(R.string.regist_wrong_phone_hint);
        } else if (StringUtils.isEmpty(password)) {
            showMyToast(R.string.regist_password_hint);
        } else {
            // Password length must fall within 6 to 16 inclusive.
            if (password.length() < 6 || password.length() > 16) {
                showMyToast(R.string.regist_password_length_error);
            } else if (StringUtils.isEmpty(code)) {
                showMyToast(R.string.regist_code_error);
            } else if (code.length() < 6) {
                showMyToast(R.string.regist_code_length_error);
            } else {
                result = true;
            }
        }
        return result;
    }

    public void onRegister() {
        // If validation fails nothing is sent; the failing rule's message has already been shown.
        if (validateForm()) {
            final String account = account_et.getText().toString();
            final String password = password_et.getText().toString();
            String verifyCode = code_et.getText().toString();

            Map<String, String> params = new HashMap<String, String>();

            params.put("phone", account);
            params.put("pass", password);
            params.put("client", "2");
            params.put("code", verifyCode);
            // The fastjson TypeReference keeps the generic type Feed<String> available at runtime
            // so the response can be parsed into it.
            CommonRequest<Feed<String>> request = new CommonRequest<Feed<String>>(
                    Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/register/registerPhone", params,
                    new TypeReference<Feed<String>>() {}.getType(),
                    new Response.Listener<Feed<String>>() {

                        @Override
                        public void onResponse(Feed<String> response) {
                            // On success the id is parsed from data only when data is non-empty,
                            // the credentials are saved, and login starts with the same values.
                            // The loading view stays up, because backgroundLogin's request shows
                            // none of its own and hides it in its own callbacks.
                            if (response != null && response.success()) {
                                if (!TextUtils.isEmpty(response.data)) {
                                    UserDataHelper.setLoginId(Api.parseStr("id",
                                            response.data));
                                }
                                PreferenceHelper.write("saved_login_account", account);
                                PreferenceHelper.write("saved_login_password", password);
                                backgroundLogin(account, password);
                            } else {
                                // A null response only hides the loading view, and no message is
                                // shown.
                                if (response != null) {
                                    showMyToast(response.message);
                                }
                                hideLoadingView();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoadingView();
                            UIHelper.onErrorResponse(error);
                        }
                    }) {

                @Override
                protected void onStart() {
                    // The loading view is shown from this request's onStart hook.
                    showLoadingView();
                }
            };

            CommonDataLoader.getInstance(getActivity()).request(request);
        }
    }

    /**
     * Logs in with the credentials just registered. On success it stores the token, id, avatar and
     * credentials, loads the user info and posts the location. An unsuccessful feed shows its
     * message, and a network error falls back to the login screen.
     */
    public void backgroundLogin(final String account,
                                final String password) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", account);
        params.put("pass", password);

        CommonRequest<Feed<LoginResponse>> request = new CommonRequest<Feed<LoginResponse>>(
                Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/login/loginPhone", params,
                new TypeReference<Feed<LoginResponse>>() {}.getType(),
                new Response.Listener<Feed<LoginResponse>>() {

                    @Override
                    public void onResponse(Feed<LoginResponse> response) {
                        if (response != null) {
                            if (response.success()) {
                                LoginResponse loginResponse = response.data;
                                UserDataHelper.setAccessToken(loginResponse
                                        .getAccessToken());
                                UserDataHelper.setLoginId(loginResponse.getId());
                                UserDataHelper.setLoginAvator(loginResponse.getAvatar());
                                PreferenceHelper.write("saved_login_account", account);
                                PreferenceHelper.write("saved_login_password", password);
                                loadUserInfo(loginResponse);
                                // 同步一次地理位置
                                CommonRequestUtil.postUserLocation();
                            } else {
                                showMyToast(response.message);
                            }
                        }
                        // Runs after every response path, including a null response, and closes
                        // the loading view left open by onRegister.
                        hideLoadingView();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingView();
                        UIHelper.onErrorResponse(error);
                        // Runs after the error has been reported, and opens the login screen
                        // without the finish flag.
                        failOverToLogin();
                    }
                }) {

            @Override
            protected void onStart() {
            }
        };

        CommonDataLoader.getInstance(getActivity()).request(request);

    }

    /**
     * If the chat client is already logged in, only groups and conversations are reloaded.
     * Otherwise it logs in with userId. On success it records userName as the current user,
     * registers the listeners, loads the data and fetches the profile.
     */
    private void processEasemobLogin(final String userName, final String userId) {
        // 登录环信
        if (EasemobHelper.getInstance().isLoggedIn()) {
            System.currentTimeMillis();
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();

        } else {
            // The failure text is read now so that onError does not need the activity.
            final String loginFailedText = getActivity().getString(R.string.Login_failed);
            EMChatManager.getInstance().login(userId, "<easemob-password>", new EMCallBack() {

                @Override
                public void onSuccess() {
                    EasemobHelper.getInstance().setCurrentUserName(userName);
                    EasemobHelper.getInstance().registerGroupAndContactListener();
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    EasemobHelper.getInstance().getUserProfileManager()
                            .asyncGetCurrentUserInfo();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // The failure toast is the localized login-failed text followed directly by
                    // the server's message.
                    ToastUtil.showMessage(loginFailedText + message);
                }
            });
        }

    }

    /**
     * Routing: first == 0 opens FillUserInfoActivity. Otherwise kaiheiServerSwitch == 0 opens
     * FillGameActivity, and any other value fetches game accounts before opening MainActivity.
     * Example: first = 1 and switch = 0 go to FillGameActivity.
     */
    private void processSettingStep(LoginResponse loginResponse) {
        int firstStep = loginResponse.getFirst();
        int gameAndServerStep = loginResponse.getKaiheiServerSwitch();
        if (firstStep == 0) {
            IntentBuilder.create(RegisterFragment.this).isFinish(true)
                    .startActivity(FillUserInfoActivity.class);

            ActivityStack.finishAll("FillUserInfoActivity");
        } else {
            if (gameAndServerStep == 0) {
                IntentBuilder.create(this).isFinish(true).startActivity(FillGameActivity.class);
                // This branch passes the FillUserInfoActivity name to finishAll, just as the first
                // branch does.
                ActivityStack.finishAll("FillUserInfoActivity");

            } else {
                requestBindAccounts();
            }
        }
    }

    /**
     * Sends no parameters. A null or empty list skips storage but still opens MainActivity. A
     * failure only reports the error and leaves the user on this screen.
     */
    public void requestBindAccounts() {
        Requester.post().params(null)
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/getGameAccountList")
                .build(getActivity())
                .request(new AbstractListener<List<GameAccountDataModel>>() {

                    @Override
                    public void onSuccess(List<GameAccountDataModel> gameAccountList) {
                        // A non-empty list is stored in two places: as a JSON string in
                        // preferences and through UserDataHelper.
                        if (gameAccountList != null && gameAccountList.size() > 0) {
                            PreferenceHelper.write("saved_game_accounts",
                                    JSON.toJSONString(gameAccountList));
                            UserDataHelper.updateGameAccounts(gameAccountList);
                        }
                        IntentBuilder.create(RegisterFragment.this)
                                .isFinish(true).startActivity(MainActivity.class);
                        ActivityStack.finishAll("MainActivity");
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        UIHelper.onErrorResponse(volleyError);
                    }
                });
    }

    public void loadUserInfo(final LoginResponse loginResponse) {
        CommonRequest<Feed<UserInfo>> request = new CommonRequest<Feed<UserInfo>>(
                Method.POST, TAG, BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo", null,
                new TypeReference<Feed<UserInfo>>() {}.getType(),
                new Response.Listener<Feed<UserInfo>>() {

                    @Override
                    public void onResponse(Feed<UserInfo> response) {
                        // If data is null, nothing further happens: no chat login and no routing.
                        UserInfo myself = response.data;
                        if (myself != null) {
                            UserDataHelper.setCurrentUserInfo(myself);
                            Log.d(TAG,
                                    myself.getAccountName() + "  "
                                            + myself.getNickName()
                                            + ",My LCChannel is: "
                                            + myself.getLCChannel());
                            // The avatar and nickname for the chat UI are read back from the copy
                            // just stored in UserDataHelper.
                            UserInfo userInfo = UserDataHelper.getCurrentUserInfo();
                            EaseUserUtils.setUserAvator(getActivity(),
                                    userInfo.getAvatar());
                            EaseUserUtils.setUserNickName(getActivity(),
                                    userInfo.getNickName());
                            // 更新个推客户端id
                            GetuiUtils.updateGetuiClientId(getActivity());
                            // The community login result is only logged, with stCode 0 counted as
                            // success. It does not hold up routing.
                            CommunityUtils.gotoLogin(getActivity(), myself.getUserId(), myself.getNickName(), myself.getAvatar(), new LoginListener(){
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onComplete(int stCode,
                                        CommUser commUser) {
                                    LogUtils.d(TAG, "login result is" + stCode);
                                    if (stCode == 0) {
                                        LogUtils.d(TAG, "登录微社区成功");
                                    } else {
                                        LogUtils.d(TAG, "登录微社区失败");
                                    }
                                }});
                            ActivityStack.finishAll(LoginActivity.class
                                    .getSimpleName());
                            // 处理环信的登陆问题
                            processEasemobLogin(myself.getNickName(),
                                    myself.getUserId());
                            // Routing starts right after the chat login call, without waiting on
                            // the chat or community callbacks.
                            processSettingStep(loginResponse);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed user-info request only reports the error, so the user stays on
                        // this screen although already logged in.
                        UIHelper.onErrorResponse(error);
                    }
                }) {

            @Override
            protected void onStart() {

            }
        };

        CommonDataLoader.getInstance(getActivity()).request(request);
    }

    @Override
    public void onPause() {
        // Stops the countdown whenever the fragment pauses. This relies on initWidget having
        // created the helper.
        countDownHelper.stop();
        super.onPause();
    }

    /**
     * Unlike the text_login click, this starts LoginActivity without the finish flag, so this
     * screen stays in the back stack.
     */
    private void failOverToLogin() {
        // 如果失败直接跳转到登陆页面
        IntentBuilder.create(this).startActivity(LoginActivity.class);
    }

}
