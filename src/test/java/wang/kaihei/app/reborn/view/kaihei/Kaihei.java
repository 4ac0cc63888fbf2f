package wang.kaihei.app.reborn.view.kaihei;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.UserDataHelper;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetGameAccountResponseBean;
import wang.kaihei.app.reborn.business.bean.account.model.GameAccountDataModel;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.bean.kaihei.UpdateKaiheiRoomRequestBean;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.business.executor.KaiheiExecutor;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.server.Records;

/** Shared by the team-up tests: players signed in to the app and to chat, their game accounts, groups. */
public final class Kaihei {

    private Kaihei() {
    }

    /** A new player with a profile, signed in to chat as the app does after a login. */
    public static LoginDataModel player(String phone, String nick) {
        LoginDataModel login = TestSupport.loginWithProfile(phone, "secret1", nick);
        use(login);
        return login;
    }

    /** Makes this earlier sign-in current again, in the app and in chat. */
    public static void use(LoginDataModel login) {
        UserInfoUtil.saveUserBasicInfo(login.basicInfo);
        UserInfoUtil.saveUserKaiheiInfo(login.Kaihei);
        UserInfoUtil.saveUserAccessToken(login.accessToken);
        EMClient.getInstance().login(login.basicInfo.userId, "secret1", null);
        TestSupport.run(100);
        loadAccounts();
    }

    /** Binds a game account as BindGameFragment does, then reloads the player's accounts and kaihei info. */
    public static void bindAccount(String serverName, String gameName) {
        post("/api/v3/user/bindGameAccount", "serverName", serverName, "gameName", gameName);
        loadAccounts();
        boolean[] done = new boolean[1];
        UserInfoUtil.getMyKaiheiInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(String msg) {
                done[0] = true;
            }
        });
        TestSupport.runUntil(() -> done[0], 10000);
    }

    /** Reloads the game accounts as KaiheiSettingOptionFragment does after one is added. */
    private static void loadAccounts() {
        List<GameAccountDataModel> accounts = ((GetGameAccountResponseBean) await(
                c -> new AccountExecutor().getGameAccount(c)).responseBusinessBean).data;
        PreferenceHelper.write("saved_game_accounts", JSON.toJSONString(accounts));
        UserDataHelper.updateGameAccounts(accounts);
    }

    /** Creates a group through the app's KaiheiExecutor as CreateKaiheiRoomActivity does; its id. */
    public static String group(String serverId, String title) {
        UpdateKaiheiRoomRequestBean bean = new UpdateKaiheiRoomRequestBean();
        bean.action = "0";
        bean.groupid = "";
        bean.gameid = "1";
        bean.gserverid = serverId;
        bean.grouptitle = title;
        bean.discription = title + "的简介";
        bean.mentality = "1";
        bean.availabletime = "20:00-23:00";
        await(c -> new KaiheiExecutor().updateKaiheiRoom(bean, c));
        return Records.first("kaiheiGroups", "grouptitle", title).getString("id");
    }

    public interface Request {
        void send(BusinessCallBack callback);
    }

    /** Sends one request through the app's executors and runs the looper until it answers; a failure throws. */
    public static ResponseData await(Request request) {
        ResponseData[] answer = new ResponseData[1];
        boolean[] failed = new boolean[1];
        request.send(new BusinessCallBack() {
            @Override
            public void success(ResponseData responseData) {
                answer[0] = responseData;
            }

            @Override
            public void fail(ResponseData responseData) {
                failed[0] = true;
                answer[0] = responseData;
            }
        });
        TestSupport.runUntil(() -> answer[0] != null, 10000);
        if (answer[0] == null || failed[0]) {
            throw new IllegalStateException(answer[0] == null ? "no answer" : answer[0].resultMessage);
        }
        return answer[0];
    }

    /** Posts through the app's Requester as the current user; a failure throws. */
    public static void post(String path, String... keysAndValues) {
        TestSupport.post(path, keysAndValues);
    }

    /** Launches the next screen of this class that the app started, passing over others. */
    public static Activity next(Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = TestSupport.nextStarted(5000);
            if (intent == null) {
                throw new AssertionError(type.getSimpleName() + " was not started");
            }
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return TestSupport.launch(intent);
    }

    /** The visible view showing exactly this text under the view, or null. */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text, or its nearest ancestor that listens for taps, and lets the app answer. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.run(500);
    }
}
