/*
 * Signs a user in with a phone number and password, then runs a chain of network calls before
 * moving to the next screen. A tap on the login button checks the network and the form, loads
 * metadata first if none is stored, then sends the login request. A successful login stores the
 * token and id in AppConfig and starts three separate requests: bound game accounts, the user
 * profile and the team list. The game-account branch picks the next screen (add-game, play-time or
 * Main). The other two branches subscribe push channels and join team chat conversations. Every
 * failure callback shows a toast and hides the loading view.
 */
package wang.kaihei.app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.chat.broadcast.TeamNotificationDispatcher;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.PlayTime;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.domain.api.NetError;
import wang.kaihei.app.widget.LineEditText;
import wang.kaihei.app.ui.widget.LineTextView;
import wang.kaihei.app.utils.NotificationUtils;

public class Login extends KJActivity {

    public static final String TAG = Login.class.getSimpleName();

    @BindView(id = R.id.account_et)
    private LineEditText account_et;

    @BindView(id = R.id.password_et)
    private LineEditText password_et;

    @BindView(click = true, id = R.id.login_tv)
    private TextView login_tv;

    @BindView(click = true, id = R.id.qq_iv)
    private ImageView qq_iv;

    @BindView(click = true, id = R.id.rest_tv)
    private LineTextView rest_tv;

    @BindView(click = true, id = R.id.regist_tv)
    private TextView regist_tv;

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_login);
    }

    @Override
    public void initData() {
        super.initData();
        // Both fields are prefilled only when an account was saved; the password comes from the
        // key that doLogin writes alongside the account after a successful login.
        String savedAccount = AppConfig.readString("saved_login_account");
        if (!TextUtils.isEmpty(savedAccount)) {
            account_et.setText(savedAccount);
            password_et.setText(AppConfig.readString("saved_login_password"));
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login_tv:
                onLogin();
                break;
            case R.id.rest_tv:
                UIHelper.showGetPass(aty);
                break;
            case R.id.regist_tv:
                UIHelper.showRegist(aty);
                break;
            default:
                break;
        }
    }

    private void onLogin() {
        // The network is checked before the form, so an offline user sees the connection message
        // even when the fields are empty.
        if (!SystemTool.checkNet(AppConfig.getInstance().getAppContext())) {
            ViewInject.toast("网络中断，请检查网络连接");
        } else if (validateForm()) {
            // The loader stays up until a failure callback or onPause hides it; success paths that
            // open another screen rely on onPause rather than hiding it themselves.
            showLoadingView();
            // When no metadata string is stored, it is fetched and parsed before doLogin runs; if
            // that fetch fails, the login request is never sent.
            if (AppConfig.readString("storedMetaData", null) == null) {
                Api.builder().getMetaData().send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        AppConfig.getInstance().parseMetaData(t);
                        doLogin();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.d(TAG, "get metadata failure. errorNo: " + errorNo + ", msg: " + strMsg);
                        ViewInject.toast(strMsg);
                        hideLoadingView();
                    }
                });
            } else {
                doLogin();
            }
        }
    }

    private void doLogin() {
        final String account = account_et.getText().toString();
        final String password = password_et.getText().toString();
        // Cache expiry 0 is set here, as for the play-time, user-info and team-list requests, but
        // not for the metadata or game-account requests.
        Api.builder().setCacheExpiry(0).login(account, password).send(new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                Log.d(TAG, "login success");
                AppConfig.setAccessToken(Api.parseStr("access_token", t));
                // The login id must be stored before the follow-up requests, because loadUserInfo
                // and the per-user keys written later all read it back from AppConfig.
                AppConfig.setLoginId(Api.parseStr("id", t));
                // Account and password are saved only after a successful login; initData prefills
                // the form from these two keys.
                AppConfig.write("saved_login_account", account);
                AppConfig.write("saved_login_password", password);
                // The avatar from the login response is kept only until loadUserInfo succeeds and
                // replaces it with the profile's avatar.
                AppConfig.setCurrentUserAvata(Api.parseStr("avatar", t));
                // 加载绑定的游戏账户
                loadBindingGameAccounts();
                // The three requests are sent back to back without waiting on each other, so their
                // callbacks can complete in any order; only the game-account chain leaves this
                // screen.
                loadUserInfo();
                // 加载用户的战队列表
                loadUserTeamList();
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                super.onSuccess(headers, t);
                // Response headers are only logged; the body is handled by the String onSuccess
                // above.
                KJLoger.debug(TAG + headers);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "errorNo: " + errorNo + ", msg: " + strMsg);
                // The error body is parsed into a NetError when possible; if parsing returns null
                // or throws, the raw message is shown instead.
                try {
                    NetError error = Api.parseError(strMsg);
                    if (error != null) {
                        ViewInject.toast(error.getMessage());
                    } else {
                        ViewInject.toast(strMsg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ViewInject.toast(strMsg);
                }
                hideLoadingView();
            }
        });
    }

    private void loadBindingGameAccounts() {
        Api.builder().getGameAccount().send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                List<GameAccount> list = Api.parseArray(GameAccount.class, t);
                // A null or empty list means no game account is bound yet, so the user goes to the
                // add-game screen and this activity closes without asking for play time.
                if (list != null && list.size() > 0) {
                    AppConfig.write("saved_game_accounts", t);
                    AppConfig.getInstance().updateGameAccounts(list);
                    // The flag key ends with the login id, e.g. config_binding_account_done_42 for
                    // id 42, so each user on the device keeps a separate flag.
                    AppConfig.write("config_binding_account_done_" + AppConfig.getLoginId(), true);
                    // Play time is requested only once accounts are confirmed, which makes it the
                    // step that decides the final destination.
                    getPlayTime();
                } else {
                    UIHelper.showAddGame(aty);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.d(TAG, "get game account failure. msg:" + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("获取绑定的游戏账户错误\n" + strMsg);
                }
                hideLoadingView();
            }
        });
    }

    private void getPlayTime() {
        Api.builder().setCacheExpiry(0).getPlayTime().send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                List<PlayTime> listPlayTime = Api.parseArray(PlayTime.class, t);
                if (listPlayTime == null || listPlayTime.isEmpty()) {
                    Log.e(TAG, "play time is empty.");
                    ViewInject.toast("获取玩游戏时间段错误");
                    hideLoadingView();
                } else {
                    // Only the first returned period is inspected.
                    PlayTime pt = listPlayTime.get(0);
                    final String playTimeId = pt.id;
                    final String startTime = pt.startTime;
                    final String endTime = pt.endTime;
                    // A period missing its start or end time counts as unset: its id is stored and
                    // the user is sent to the play-time screen. Otherwise both the id and the
                    // whole response are stored under per-user keys, and Main replaces this
                    // screen.
                    if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                        AppConfig.write("play_time_id_" + AppConfig.getLoginId(), playTimeId);
                        UIHelper.showPlayTime(aty);
                        finish();
                    } else {
                        AppConfig.write("play_time_id_" + AppConfig.getLoginId(), playTimeId);
                        AppConfig.write("play_time_data_" + AppConfig.getLoginId(), t);
                        skipActivity(aty, Main.class);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "get play time failure. errorNo: " + errorNo + ", msg: " + strMsg);
                final NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast("获取玩游戏时间段错误\n" + strMsg);
                }
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onPause() {
        // This covers the success paths that open another screen without hiding the loader
        // themselves.
        hideLoadingView();
        super.onPause();
    }

    private void loadUserInfo() {
        Api.builder().setCacheExpiry(0).getUserInfo(AppConfig.getLoginId()).send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                // If parsing yields null, nothing is stored or subscribed and no message is shown,
                // so the avatar from the login response remains.
                User myself = Api.parseObj(User.class, t);
                if (myself != null) {
                    AppConfig.setCurrentUserAvata(myself.getAvatar());
                    AppConfig.setCurrentNickName(myself.getNickName());
                    AppConfig.setCurrentLCChannel(myself.getLCChannel());
                    Log.d(TAG, myself.getPhone() + "  " + myself.getNickName() + ",My LCChannel is: " + myself.getLCChannel());
                    // Subscribes the user's own push channel, with AppStart as the activity tied
                    // to its notifications.
                    PushService.subscribe(getApplicationContext(), myself.getLCChannel(), AppStart.class);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "get user detail info failure. errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }
                hideLoadingView();
            }
        });
    }

    private void loadUserTeamList() {
        // get team list
        Api.builder().setCacheExpiry(0).getUserTeamList().send(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, t);
                List<Team> myTeams = Api.parseArray(Team.class, t);
                // A null parse skips storing and subscribing, but the chat client is still opened
                // below.
                if (myTeams != null) {
                    // Both the parsed list and the raw JSON go to AppConfig; the conversation loop
                    // below reads the teams back from there.
                    AppConfig.getInstance().setMyTeams(myTeams, t);
                    for (Team team : myTeams) {
                        Log.d(TAG, "My team's LCChannel: [ " + team.getLCChannel() + " ], ConvId: [ " +
                                team.getLCConvId() + " ], teamId: " + team.getId());
                        // Each team channel is tied to TeamNotificationDispatcher, and any
                        // notification tag under that team's conversation id is removed.
                        PushService.subscribe(getApplicationContext(), team.getLCChannel(),
                                TeamNotificationDispatcher.class);
                        NotificationUtils.removeTag(team.getLCConvId());
                    }
                }
                // 3. Open LiveChat Client
                AVImClientManager.getInstance().open(AppConfig.getLoginId(), new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        // 4. Join team conversations
                        for (Team team : AppConfig.getInstance().getMyTeams()) {
                            // The client's getConversation is tried first. When it returns null,
                            // the server is queried by object id for a conversation that already
                            // lists this client as a member, and the first match is joined.
                            AVIMConversation teamConv = avimClient.getConversation(team.getLCConvId());
                            if (teamConv != null) {
                                Log.d(TAG, "found conversation [" + team.getLCConvId() + "] for team " + team.getId());
                                teamConv.join(new AVIMConversationCallback() {
                                    @Override
                                    public void done(AVIMException e) {
                                        if (e != null) {
                                            Log.e(TAG, "3. Join team conversation failure! " + e);
                                        } else {
                                            Log.d(TAG, "3. Join team conversation success!");
                                        }
                                    }
                                });
                            } else {
                                // Query and join outcomes are only logged; the user sees nothing
                                // and the loading view is not changed.
                                avimClient.getQuery().whereEqualTo("objectId", team.getLCConvId())
                                        .containsMembers(Arrays.asList(AVImClientManager.getInstance().getClientId()))
                                        .findInBackground(new AVIMConversationQueryCallback() {
                                            @Override
                                            public void done(List<AVIMConversation> list, AVIMException e) {
                                                if (e == null) {
                                                    if (list != null && list.size() > 0) {
                                                        list.get(0).join(new AVIMConversationCallback() {
                                                            @Override
                                                            public void done(AVIMException e) {
                                                                if (e != null) {
                                                                    Log.e(TAG, "4. Join team conversation failure! " + e);
                                                                } else {
                                                                    Log.d(TAG, "4. Join team conversation success!");
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        Log.d(TAG, "no conversation found!");
                                                    }
                                                } else {
                                                    Log.d(TAG, "query conversation failure! " + e);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.e(TAG, "get user team list failure. errorNo: " + errorNo + ", msg: " + strMsg);
                NetError error = Api.parseError(strMsg);
                if (error != null) {
                    ViewInject.toast(error.getMessage());
                } else {
                    ViewInject.toast(strMsg);
                }
                hideLoadingView();
            }
        });
    }

    /**
     * 验证表单输入
     */
    private boolean validateForm() {
        // Checks run in order and stop at the first failure, showing a single toast: empty
        // account, account not a phone number, empty password, then password length.
        boolean result = false;
        String account = account_et.getText().toString();
        String password = password_et.getText().toString();
        if (StringUtils.isEmpty(account)) {
            ViewInject.toast(R.string.login_account_hint);
        } else if (!StringUtils.isPhone(account)) {
            ViewInject.toast(R.string.regist_account_hint);
        } else if (StringUtils.isEmpty(password)) {
            ViewInject.toast(R.string.login_password_hint);
        } else {
            int passLength = password.length();
            // Length must be 6 to 16 inclusive: 5 characters fails, 6 and 16 pass, 17 fails.
            if (passLength < 6 || passLength > 16) {
                ViewInject.toast(R.string.regist_password_length_error);
            } else {
                result = true;
            }
        }
        return result;
    }

}
