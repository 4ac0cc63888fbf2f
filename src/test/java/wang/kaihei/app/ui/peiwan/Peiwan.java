package wang.kaihei.app.ui.peiwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.robolectric.RuntimeEnvironment;

import wang.kaihei.app.R;
import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.ui.MainActivity;

/** Shared by the sparring tests: switching the signed-in user, requests as the app sends them, taps. */
final class Peiwan {

    private Peiwan() {
    }

    /** Makes this earlier sign-in the app's current user again, as a login stores it. */
    static void use(LoginDataModel login) {
        UserInfoUtil.saveUserBasicInfo(login.basicInfo);
        UserInfoUtil.saveUserKaiheiInfo(login.Kaihei);
        UserInfoUtil.saveUserSparringInfo(login.Mentor);
        UserInfoUtil.saveUserAccessToken(login.accessToken);
    }

    /** A signed-in partner who opened the service for the game, as SettingDetailActivity does it. */
    static LoginDataModel partner(String phone, String gameId, String serviceId) {
        LoginDataModel login = TestSupport.loginWithProfile(phone, "secret", "陪练" + phone.substring(7));
        post("/v11/mentor/setservice", "gameId", gameId, "serviceId", serviceId, "price", "30",
                "serverTime", "10:00-22:00", "isOpen", "1");
        return login;
    }

    /** Posts through the app's Requester as the current user; the answer's data, or a failure throws. */
    static String post(String path, String... keysAndValues) {
        return TestSupport.post(path, keysAndValues);
    }

    /** Launches the activity class with the extras given as key, value pairs. */
    static Activity open(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        return TestSupport.launch(intent);
    }

    /** The visible view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the nearest ancestor that listens for taps, and lets the app answer. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on\n" + TestSupport.screen(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.run(500);
    }

    /**
     * As the current user opens a conversation: the main screen (which signs them in to chat, the
     * previous user's chat session having ended), the 消息 tab, the conversation of this name; the
     * screen it starts.
     */
    static Intent openConversation(String name) {
        EMClient.getInstance().logout(false);
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.bottombar_xiaoxi).performClick();
        TestSupport.run(500);
        View row = find(main.getWindow().getDecorView(), name);
        if (row == null) {
            throw new AssertionError("no \"" + name + "\" on\n" + TestSupport.screen(main));
        }
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        shadowOf(main.getApplication()).clearNextStartedActivities();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return TestSupport.nextStarted(3000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
