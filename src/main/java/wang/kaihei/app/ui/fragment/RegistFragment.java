/*
 * Runs phone-number registration and then signs the new user in and decides the next screen. The
 * code button first checks the number with verifyPhone, then requests an SMS code and starts the
 * button countdown. The register button validates the form and calls register, which starts a
 * chain of callbacks: backgroundLogin, loadUserInfo, getBindingAccounts, then getPlayTime. Each
 * step starts the next only from its success callback, and most failures go to failOverToLogin.
 * The chain stores its results in AppConfig. It ends on the add-game screen, the play-time screen,
 * Main, or Login.
 */
package wang.kaihei.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.PushService;

import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.PlayTime;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.ui.AppStart;
import wang.kaihei.app.ui.Login;
import wang.kaihei.app.ui.Main;
import wang.kaihei.app.ui.UIHelper;
import wang.kaihei.app.widget.CountDownButtonHelper;

public class RegistFragment extends TitleBarFragment{
    
    public final static String TAG = RegistFragment.class.getSimpleName();
    
    @BindView(id = R.id.account_et)
    private EditText account_et;
    
    @BindView(id = R.id.password_et)
    private EditText password_et;
    
    @BindView(id = R.id.code_et)
    private EditText code_et;
    
    @BindView(id = R.id.code_btn, click = true)
    private Button code_btn;
    
    @BindView(id = R.id.regist_tv, click = true)
    private TextView regist_tv;
    
    @BindView(id = R.id.agreement_tv, click = true)
    private TextView agreement_tv;
    
    /**
     * Created in initWidget and started only after an SMS code request succeeds. It is stopped on
     * back and on successful registration, so onBackClick depends on initWidget having run first.
     */
    private CountDownButtonHelper countDownHelper;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return View.inflate(outsideAty, R.layout.frag_regist, null);
    }

    @Override
    protected void setActionBarRes(ActionBarRes actionBarRes) {
        actionBarRes.setBackVisibility(View.VISIBLE);
        actionBarRes.setTitleVisibility(View.VISIBLE);
        actionBarRes.title = "注册";
    }
    
    @Override
    protected void initData() {
        super.initData();
    }
    
    @Override
    protected void initWidget(View parentView) {
        // The text is parsed as HTML so the agreement title shows blue and bold; tapping it opens
        // the bundled agreement page from widgetClick.
        agreement_tv.setText(Html.fromHtml("注册即表示您同意<font color=\"#0000FF\"><b>《开黑大师服务协议》</b></font>"));
        
        // Bound to the code button with its retry label; it does nothing until
        // getSmsValidationCode calls start(), and its finish listener is empty.
        countDownHelper = new CountDownButtonHelper(code_btn, "重新获取", 60, 1);
        countDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            
            @Override
            public void finish() {
            }
        });
        
    }
    
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        case R.id.regist_tv:
            onRegister();
            break;
            
        case R.id.code_btn:
            onValidate();
            break;
            
        case R.id.agreement_tv:
            UIHelper.showWebView(outsideAty, "file:///android_asset/html/kaiheidashi_agreement.html", null);
            break;
        }
    }
    
    @Override
    public void onBackClick() {
        // The countdown is stopped before the host activity is finished.
        countDownHelper.stop();
        outsideAty.finish();
    }
    
    /**
     * Checks the number on the device first, then asks the server, and requests the SMS code only
     * if the server accepts the number. For example, an empty field shows regist_account_hint and
     * sends nothing. On failure, an error body that Api.parseError can read is shown as is;
     * otherwise the toast says the number is already registered.
     */
    private void onValidate() {
        final String account = account_et.getText().toString();
        if (StringUtils.isEmpty(account)) {
            ViewInject.toast(R.string.regist_account_hint);
        } else if (!StringUtils.isPhone(account)) {
            ViewInject.toast(R.string.regist_wrong_phone_hint);
        } else {
            Api.builder().verifyPhone(account).send(new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    Log.d(TAG, t);
                    getSmsValidationCode(account);
                }
                
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    NetError error = Api.parseError(strMsg);
                    if (error != null) {
                        ViewInject.toast(error.getMessage());
                    } else {
                        ViewInject.toast("该手机号码" + account + "已被注册");
                    }
                    
                }
            });
            
        }
    }
    
    private void getSmsValidationCode(String account) {
        Api.builder().setCacheExpiry(0).getSmsCode(account).send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                // The countdown starts only once the server confirms the code was sent, so a
                // failed request leaves the button ready to tap again.
                countDownHelper.start();
            };
            
            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.d(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("未知错误: " + strMsg);
                }
            };
        });
    }
    
    /**
     * Checks run in a fixed order, and only the first failing rule shows a toast. The password
     * must be 6 to 16 characters inclusive, so "abc12" (5) gets regist_password_length_error. The
     * code only has a minimum of 6 characters, with no upper bound.
     */
    private boolean validateForm() {
        boolean valid = false;
        final String account = account_et.getText().toString();
        final String password = password_et.getText().toString();
        final String code = code_et.getText().toString();
        
        if (StringUtils.isEmpty(account)) {
            ViewInject.toast(R.string.regist_account_hint);
        } else if (!StringUtils.isPhone(account)) {
            ViewInject.toast(R.string.regist_wrong_phone_hint);
        } else if (StringUtils.isEmpty(password)) {
            ViewInject.toast(R.string.regist_password_hint);
        } else if (password.length() < 6
                || password.length() > 16) {
            ViewInject.toast(R.string.regist_password_length_error);
        } else if (StringUtils.isEmpty(code)) {
            ViewInject.toast(R.string.regist_code_error);
        } else if (code.length() < 6) {
            ViewInject.toast(R.string.regist_code_length_error);
        } else {
            valid = true;
        }
        
        return valid;
    }
    
    /**
     * Shows the loading view before the request. It is hidden on register failure, in
     * failOverToLogin, or in onPause; the success path leaves it up while the login chain runs.
     */
    private void onRegister() {
        if (validateForm()) {
            final String account = account_et.getText().toString();
            final String password = password_et.getText().toString();
            outsideAty.showLoadingView();
            String code = code_et.getText().toString();
            Api.builder().register(account, password, code).send(new HttpCallBack() {
                
                @Override
                public void onSuccess(Map<String, String> headers, byte[] t) {
                    countDownHelper.stop();
                    KJLoger.debug(TAG + headers.keySet());
                    AppConfig.setAccessToken(headers.get("access_token"));
                    AppConfig.setLoginId(Api.parseStr("id", new String(t)));
                    AppConfig.write("saved_login_account", account);
                    AppConfig.write("saved_login_password", password);
                    KJLoger.debug(TAG + new String(t) + "," + Api.parseStr("id", new String(t)));
                    // Logs in again with the same credentials. Its success handler overwrites the
                    // token and id just stored with the values from the login response.
                    backgroundLogin(account, password);
                }
                
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    outsideAty.hideLoadingView();
                    Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                    NetError error = Api.parseError(strMsg);
                    if (error != null) {
                        ViewInject.toast(error.getMessage());
                    } else {
                        ViewInject.toast(strMsg);
                    }
                }
            });
        }
    }
    
    /**
     * Unlike registration, reads access_token, id and avatar from the JSON body. On success it
     * hands off to loadUserInfo; on failure it shows the server error and falls back to the Login
     * screen.
     */
    private void backgroundLogin(final String account, final String password) {
        Api.builder().login(account, password).send(new HttpCallBack() {
            
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, "login succeeded");
                AppConfig.setAccessToken(Api.parseStr("access_token", t));
                AppConfig.setLoginId(Api.parseStr("id", t));
                AppConfig.setCurrentUserAvata(Api.parseStr("avatar", t));
                AppConfig.write("saved_login_account", account);
                AppConfig.write("saved_login_password", password);
                loadUserInfo();
            }
            
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                super.onSuccess(headers, t);
                Log.d(TAG, headers.keySet().toString());
            }
            
            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "Login failure! errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("登录失败\n" + strMsg);
                }
                failOverToLogin();
            }
        });
    }
    
    /**
     * Looks up the profile by the login id that backgroundLogin just stored. If the body cannot be
     * parsed into a User, the nickname, channel and push subscription are skipped, but the chain
     * still goes on to getBindingAccounts. A failed request goes to Login without a toast.
     */
    private void loadUserInfo() {
        Api.builder().setCacheExpiry(0).getUserInfo(AppConfig.getLoginId()).send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                User myself = Api.parseObj(User.class, t);
                if (myself != null) {
                    AppConfig.setCurrentUserAvata(myself.getAvatar());
                    AppConfig.setCurrentNickName(myself.getNickName());
                    AppConfig.setCurrentLCChannel(myself.getLCChannel());
                    Log.d(TAG, myself.getPhone() + "  " + myself.getNickName() + ",My LCChannel is: "
                            + myself.getLCChannel());
                    // Subscribes to push messages on the user's own channel, with AppStart as the
                    // class passed for those notifications.
                    PushService.subscribe(outsideAty.getApplicationContext(), myself.getLCChannel(), AppStart.class);
                }
                getBindingAccounts();
            }
            
            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "get user detail info failure. errorNo: " + errorNo + ", msg: " + strMsg);
                failOverToLogin();
            }
        });
    }
    
    /**
     * If at least one game account comes back, caches the raw JSON and the parsed list, sets a
     * per-user flag, and continues to getPlayTime. An empty or unparsable list opens the add-game
     * screen and closes this activity instead.
     */
    private void getBindingAccounts() {
        Api.builder().setCacheExpiry(0).getGameAccount().send(new HttpCallBack(){
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                List<GameAccount> list = Api.parseArray(GameAccount.class, t);
                if (list != null && list.size() > 0) {
                    AppConfig.write("saved_game_accounts", t);
                    AppConfig.getInstance().updateGameAccounts(list);
                    // The flag key includes the login id: for id "42" the key is
                    // "config_binding_account_done_42".
                    AppConfig.write("config_binding_account_done_" + AppConfig.getLoginId(), true);
                    getPlayTime();
                } else {
                    UIHelper.showAddGame(outsideAty);
                    outsideAty.finish();
                }
            }
            
            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "get game account failure. errorNo: " + errorNo + ", msg:" + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("获取绑定的游戏账户错误\n" + strMsg);
                }
                failOverToLogin();
            }
        });
    }
    
    /**
     * Only the first play-time entry is used, and its id is always stored under "play_time_id_"
     * plus the login id.
     */
    private void getPlayTime() {
        Api.builder().setCacheExpiry(0).getPlayTime().send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                List<PlayTime> listPlayTime = Api.parseArray(PlayTime.class, t);
                if (listPlayTime != null && !listPlayTime.isEmpty()) {
                    PlayTime pt = listPlayTime.get(0);
                    String playTimeId = pt.id;
                    String startTime = pt.startTime;
                    String endTime = pt.endTime;
                    AppConfig.write("play_time_id_" + AppConfig.getLoginId(), playTimeId);
                    
                    // 检查该用户是否设定了游戏时间段
                    String storedPlayTimeData = AppConfig.readString("play_time_data_"
                            + AppConfig.getLoginId());
                    // The user goes to Main only if play-time data was already stored locally for
                    // this user and the first entry has both a start and an end time; otherwise
                    // the play-time screen opens. The response is written to storage only on the
                    // Main branch.
                    if (StringUtils.isEmpty(storedPlayTimeData) || StringUtils.isEmpty(startTime)
                            || StringUtils.isEmpty(endTime)) {
                        UIHelper.showPlayTime(outsideAty);
                        outsideAty.finish();
                    } else {
                        AppConfig.write("play_time_data_" + AppConfig.getLoginId(), t);
                        outsideAty.skipActivity(outsideAty, Main.class);
                    }
                    
                } else {
                    // A successful response with no entries counts as a failure and returns to
                    // Login.
                    Log.e(TAG, "play time is empty.");
                    ViewInject.toast("获取玩游戏时间段错误");
                    failOverToLogin();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "get play time failure. errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("获取玩游戏时间段错误\n" + strMsg);
                }
                failOverToLogin();
            }
        });
    }
    
    @Override
    public void onPause() {
        // Hides the loading view whenever the fragment pauses, so it does not stay up when the
        // chain switches activities.
        outsideAty.hideLoadingView();
        super.onPause();
    }
    
    /**
     * The shared fallback for the login chain: it hides the loading view and replaces this
     * activity with Login.
     */
    private void failOverToLogin() {
        outsideAty.hideLoadingView();
        Intent intent = new Intent();
        intent.setClass(outsideAty, Login.class);
        outsideAty.skipActivity(outsideAty, intent);
    }

}
