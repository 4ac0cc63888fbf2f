/*
 * Decides where the app opens at launch. A first-install flag leads to the guide screen. Otherwise
 * it fetches server metadata and either opens the login screen or logs in again in the background
 * with the saved account and password. A successful login starts three requests: game accounts,
 * which chains into the play-time check and picks the next screen; user info, which sets up a push
 * channel; and the team list, which subscribes team channels and joins each team's chat
 * conversation. Every request after login reads the login id that the login callback stores in
 * AppConfig.
 */
package wang.kaihei.app.ui;

import android.content.Intent;
import android.util.Log;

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

import org.apache.commons.lang3.StringUtils;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.chat.AVImClientManager;
import wang.kaihei.app.chat.broadcast.TeamNotificationDispatcher;
import wang.kaihei.app.domain.GameAccount;
import wang.kaihei.app.domain.PlayTime;
import wang.kaihei.app.domain.Team;
import wang.kaihei.app.domain.User;
import wang.kaihei.app.domain.api.Api;
import wang.kaihei.app.utils.NotificationUtils;

public class AppStart extends KJActivity {

    /**
     * Log tag used by every callback in this activity.
     */
    public static String TAG = AppStart.class.getSimpleName();

    @Override
    public void setRootView() {
        setContentView(R.layout.aty_start);
        // Routing starts as soon as the layout is set, so this screen shows only until the first
        // branch chooses a destination.
        jumpTo();
    }


    private void jumpTo() {

        // A missing flag counts as true, so a fresh install always goes to the guide. Nothing in
        // this class writes the flag, and metadata is not loaded on that path.
        boolean isFirst = AppConfig.readBoolean("first_install", true);
        if (isFirst) {
            Intent intent = new Intent(aty, FirstGuideActivity.class);
            skipActivity(this, intent);
        } else {
            initMetaData();
        }
    }

    private void initMetaData() {
        // Both outcomes move on: success continues to goLogin, and failure falls back to the login
        // screen.
        Api.builder()
                .getMetaData()
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        // Metadata is parsed into AppConfig before any login step runs, so later
                        // screens see it.
                        AppConfig.getInstance().parseMetaData(t);
                        goLogin();

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.d(TAG, "get metadata failure. errorNo: " + errorNo + ", msg: " + strMsg);
                        ViewInject.toast(strMsg);
                        // When metadata fails, the saved-credential login is skipped even if a
                        // login id is stored.
                        failOverToLogin();
                    }
                });
    }

    private void goLogin() {
        // A stored login id marks an earlier session. StringUtils.isEmpty treats both null and ""
        // as no session, which sends the user to the login screen.
        final String id = AppConfig.getLoginId();
        if (StringUtils.isEmpty(id)) {
            Intent intent = new Intent(aty, Login.class);
            skipActivity(this, intent);
        } else {
            // auto login....
            String account = AppConfig.readString("saved_login_account", "");
            // Missing credentials read as "" and are passed on unchanged.
            String passwd = AppConfig.readString("saved_login_password", "");
            backgroundLogin(account, passwd);
        }
    }

    private void backgroundLogin(final String account, final String password) {

        // Cache expiry is set to zero here and in each per-user request below. The metadata
        // request keeps the builder's default.
        Api.builder()
                .setCacheExpiry(0)
                .login(account, password)
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, "Login success.");
                        // Token and login id are stored before the follow-up requests start,
                        // because those requests read the login id back from AppConfig.
                        AppConfig.setAccessToken(Api.parseStr("access_token", t));
                        AppConfig.setLoginId(Api.parseStr("id", t));
                        // The credentials are saved again so the next launch can repeat the
                        // background login.
                        AppConfig.write("saved_login_account", account);
                        AppConfig.write("saved_login_password", password);
                        // The avatar from the login response may be replaced later by the one
                        // loadUserInfo returns.
                        AppConfig.setCurrentUserAvata(Api.parseStr("avatar", t));
                        // The three requests start one after another without waiting for each
                        // other, and their order of completion is not fixed. Only the game-account
                        // chain picks the next screen. The other two only store state, subscribe
                        // to channels and log.
                        getBindingAccounts();
                        loadUserInfo();
                        loadUserTeamList();
                    }

                    @Override
                    public void onSuccess(Map<String, String> headers, byte[] t) {
                        // Logs the response headers after handing the raw bytes to the base
                        // handler.
                        super.onSuccess(headers, t);
                        Log.d(TAG, headers.toString());
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, "Login failure! errorNo: " + errorNo + ", msg: " + strMsg);
                        // The toast text means "login failed".
                        ViewInject.toast("登录失败");
                        failOverToLogin();
                    }
                });
    }

    /**
     * get binding stuff
     */
    private void getBindingAccounts() {
        Api.builder()
                .setCacheExpiry(0)
                .getGameAccount()
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        // A parse result of null and an empty list are handled the same way: the
                        // add-game screen opens, this activity finishes and the play-time check is
                        // skipped.
                        List<GameAccount> tmp = Api.parseArray(GameAccount.class, t);
                        if (tmp != null && tmp.size() > 0) {
                            // The raw response JSON is stored as well as the parsed list.
                            AppConfig.write("saved_game_accounts", t);

                            // The key carries the login id, so each account on the device keeps
                            // its own flag; for id "42" the key is
                            // "config_binding_account_done_42".
                            AppConfig.write("config_binding_account_done_" + AppConfig.getLoginId(), true);
                            AppConfig.getInstance().updateGameAccounts(tmp);
                            getPlayTime();
                        } else {
                            UIHelper.showAddGame(aty);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, "get game account failure. errorNo: " + errorNo + ", msg:" + strMsg);
                        ViewInject.toast("获取绑定的游戏账户错误\n" + strMsg);
                        failOverToLogin();
                    }
                });
    }

    private void getPlayTime() {
        Api.builder()
                .setCacheExpiry(0)
                .getPlayTime()
                .send(new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        List<PlayTime> listPlayTime = Api.parseArray(PlayTime.class, t);
                        // An empty or unparsable play-time list is treated as an error, and the
                        // user is sent back to login.
                        if (listPlayTime == null || listPlayTime.isEmpty()) {
                            Log.e(TAG, "play time is empty.");
                            ViewInject.toast("获取玩游戏时间段错误");
                            failOverToLogin();
                        } else {
                            // Only the first entry is used, and any further entries are ignored.
                            PlayTime pt = listPlayTime.get(0);
                            String playTimeId = pt.id;
                            String startTime = pt.startTime;
                            String endTime = pt.endTime;
                            String playTimeData = AppConfig.readString("play_time_data_" + AppConfig.getLoginId());
                            // The play-time screen opens when this login id has no saved play-time
                            // data or the first entry lacks a start or end time. Otherwise the
                            // main screen opens. Both checks must pass to skip the setup screen.
                            if (StringUtils.isEmpty(playTimeData)
                                    || StringUtils.isEmpty(startTime)
                                    || StringUtils.isEmpty(endTime)) {
                                // The id is stored under a per-user key before the play-time
                                // screen opens.
                                AppConfig.write("play_time_id_" + AppConfig.getLoginId(), playTimeId);
                                UIHelper.showPlayTime(aty);
                                finish();
                            } else {
                                skipActivity(aty, Main.class);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        Log.e(TAG, "get play time failure. errorNo: " + errorNo + ", msg: " + strMsg);
                        ViewInject.toast("获取玩游戏时间段错误\n" + strMsg);
                        failOverToLogin();
                    }
                });
    }


    private void loadUserInfo() {
        Api.builder()
                .setCacheExpiry(0)
                .getUserInfo(AppConfig.getLoginId())
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);
                        // If the response parses to null, nothing is stored and no channel is
                        // subscribed.
                        User u = Api.parseObj(User.class, t);
                        if (u != null) {
                            AppConfig.setCurrentUserAvata(u.getAvatar());
                            AppConfig.setCurrentNickName(u.getNickName());
                            AppConfig.setCurrentLCChannel(u.getLCChannel());
                            Log.d(TAG, u.getPhone() + "  " + u.getNickName() + ",My LCChannel is: " + u.getLCChannel());
                            // Subscribes the user's own push channel with this activity as the
                            // class passed for that channel.
                            PushService.subscribe(getApplicationContext(), u.getLCChannel(), AppStart.class);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Failure is only logged, so navigation is not affected.
                        Log.e(TAG, "get user detail info failure. errorNo: " + errorNo + ", msg: " + strMsg);
                    }
                });
    }

    private void loadUserTeamList() {
        Api.builder()
                .setCacheExpiry(0)
                .getUserTeamList()
                .send(new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, t);

                        // The parsed teams and the raw JSON are stored together in AppConfig.
                        List<Team> myTeams = Api.parseArray(Team.class, t);
                        if (myTeams != null) {
                            AppConfig.getInstance().setMyTeams(myTeams, t);
                            for (Team team : myTeams) {
                                Log.d(TAG, "My team's LCChannel: [ " + team.getLCChannel() + " ], ConvId: [ " + team.getLCConvId() + " ], teamId: " + team.getId());
                                // Each team channel is subscribed with the team notification
                                // dispatcher class, unlike the user channel above.
                                PushService.subscribe(getApplicationContext(), team.getLCChannel(), TeamNotificationDispatcher.class);
                                // Clears any notification tag kept for this team's conversation.
                                NotificationUtils.removeTag(team.getLCConvId());
                            }
                        }
                        // The IM client opens even when the list did not parse. The callback loops
                        // over the teams AppConfig holds, not the local list, so a null parse uses
                        // whatever AppConfig already had.
                        AVImClientManager.getInstance().open(AppConfig.getLoginId(), new AVIMClientCallback() {
                            @Override
                            public void done(AVIMClient avimClient, AVIMException e) {
                                for (Team t : AppConfig.getInstance().getMyTeams()) {
                                    final String convId = t.getLCConvId();
                                    // The client's own conversation lookup comes first, and a hit
                                    // is joined directly. The "1." and "2." prefixes in the logs
                                    // tell this path apart from the server query.
                                    final AVIMConversation c = avimClient.getConversation(convId);
                                    if (null != c) {
                                        Log.d(TAG, "found conversation [" + convId + "] for team " + t.getId());
                                        c.join(new AVIMConversationCallback() {
                                            @Override
                                            public void done(AVIMException e) {
                                                if (e != null) {
                                                    Log.e(TAG, "1. Join team conversation failure! " + e);
                                                } else {
                                                    Log.d(TAG, "1. Join team conversation success!");
                                                }
                                            }
                                        });
                                    } else {
                                        // get conversation from server
                                        avimClient.getQuery()
                                                .whereEqualTo("objectId", convId)
                                                .containsMembers(Arrays.asList(AVImClientManager.getInstance().getClientId()))
                                                .findInBackground(new AVIMConversationQueryCallback() {
                                                    @Override
                                                    public void done(List<AVIMConversation> list, AVIMException e) {
                                                        if (null == e) {
                                                            if (list != null && list.size() > 0) {
                                                                AVIMConversation remoteConv = list.get(0);
                                                                remoteConv.join(new AVIMConversationCallback() {
                                                                    @Override
                                                                    public void done(AVIMException e) {
                                                                        if (e != null) {
                                                                            Log.e(TAG, "2. Join team conversation failure! " + e);
                                                                        } else {
                                                                            Log.d(TAG, "2. Join team conversation success!");
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                // No match means nothing is joined, and the loop
                                                                // goes on to the next team.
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
                        // Failure is only logged. The IM client is not opened and no team channel
                        // is subscribed.
                        Log.e(TAG, "get user team list failure. errorNo: " + errorNo + ", msg: " + strMsg);
                    }
                });
    }

    /**
     * fail over to  Login
     */
    private void failOverToLogin() {
        // Shared fallback for every failure on the routing path: metadata, login, game accounts,
        // and an empty or failed play-time request. It opens the login screen in place of this
        // one.
        Intent intent = new Intent();
        intent.setClass(aty, Login.class);
        skipActivity(aty, intent);
    }
}
