package wang.kaihei.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.business.base.BusinessCallBack;
import wang.kaihei.app.reborn.business.bean.account.GetVerifyCodeRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginRequestBean;
import wang.kaihei.app.reborn.business.bean.account.LoginResponseBean;
import wang.kaihei.app.reborn.business.bean.account.RegisterRequestBean;
import wang.kaihei.app.reborn.business.bean.account.model.LoginDataModel;
import wang.kaihei.app.reborn.business.executor.AccountExecutor;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.framework.UserInfoUtil;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.server.BackendStandIn;

/**
 * Shared by the start and the tests: the backend stand-in, running the main looper while the app's
 * background threads work, launching screens, printing a screen, and a signed-in user made through
 * the app's own requests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points BaseConfig's host at it. */
    public static String startBackend() {
        return BackendStandIn.start();
    }

    /** Runs the main looper for about this long, giving the app's threads time to answer. */
    public static void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** Runs the main looper until the condition holds; false when time ran out first. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Creates, starts and resumes the activity the intent names (or resolves), then runs a while. */
    public static Activity launch(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            run(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The next activity the app started, waiting for it up to the timeout; null if none. */
    public static Intent nextStarted(long timeoutMillis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMillis);
        return next[0];
    }

    /** The activity's name, then its content's visible views that have an id or a text, indented. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName());
        if (activity.isFinishing()) {
            out.append(" (finishing)");
        }
        out.append('\n');
        tree(activity.findViewById(android.R.id.content), 1, out);
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void tree(View view, int depth, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = null;
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean shown = id != null || (text != null && text.length() > 0);
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(id != null ? id : view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    /**
     * Registers the phone with the SMS code the stand-in issues and signs in, through the app's
     * AccountExecutor, storing the user as LoginActivity does after a login.
     */
    public static LoginDataModel login(String phone, String pass) {
        startBackend();
        GetVerifyCodeRequestBean codeBean = new GetVerifyCodeRequestBean();
        codeBean.phone = phone;
        codeBean.type = GetVerifyCodeRequestBean.TYPE_REGISTER;
        await(callback -> new AccountExecutor().getVerifyCode(codeBean, callback));
        RegisterRequestBean register = new RegisterRequestBean();
        register.phone = phone;
        register.pass = pass;
        register.client = "2";
        register.code = BackendStandIn.smsCode(phone);
        await(callback -> new AccountExecutor().doRegister(register, callback));
        LoginRequestBean loginBean = new LoginRequestBean();
        loginBean.phone = phone;
        loginBean.pass = pass;
        LoginDataModel login = ((LoginResponseBean) await(
                callback -> new AccountExecutor().doLogin(loginBean, callback)).responseBusinessBean).data;
        UserInfoUtil.saveUserBasicInfo(login.basicInfo);
        UserInfoUtil.saveUserKaiheiInfo(login.Kaihei);
        UserInfoUtil.saveUserSparringInfo(login.Mentor);
        UserInfoUtil.saveUserAccessToken(login.accessToken);
        return login;
    }

    /** Signs in as {@link #login} does, then fills the first-login profile as FillUserInfoActivity does. */
    public static LoginDataModel loginWithProfile(String phone, String pass, String nickName) {
        LoginDataModel login = login(phone, pass);
        post("/api/v3/user/setUserStaticInfo", "nickName", nickName, "sex", "1");
        reloadMyUserInfo();
        return login;
    }

    /** Reloads the signed-in user's info through the app, as it does after a change on the server; a failure throws. */
    public static void reloadMyUserInfo() {
        boolean[] reloaded = new boolean[1];
        UserInfoUtil.getMyUserInfo(new UserInfoUtil.OnGetInfoListener() {
            @Override
            public void onSuccess() {
                reloaded[0] = true;
            }

            @Override
            public void onFail(String msg) {
                throw new IllegalStateException("getMyUserInfo: " + msg);
            }
        });
        runUntil(() -> reloaded[0], 10000);
    }

    /** Whether a shown text view in this view's tree reads exactly this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Posts key, value pairs through the app's Requester as the current user; the answer's data, or a failure throws. */
    public static String post(String path, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return post(path, params);
    }

    /** Posts through the app's Requester as the current user; the answer's data, or a failure throws. */
    public static String post(String path, Map<String, String> params) {
        String[] answer = new String[2];
        Requester.post().url(BaseConfig.getHostPHttps() + path).params(params)
                .build(RuntimeEnvironment.getApplication()).request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        answer[0] = response == null ? "" : response;
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        answer[1] = String.valueOf(error.getMessage());
                    }
                });
        runUntil(() -> answer[0] != null || answer[1] != null, 10000);
        if (answer[0] == null) {
            throw new IllegalStateException(path + ": " + answer[1]);
        }
        return answer[0];
    }

    private interface Request {
        void send(BusinessCallBack callback);
    }

    /** Sends one AccountExecutor request and runs the looper until it answers; a failure throws. */
    private static ResponseData await(Request request) {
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
        if (!runUntil(() -> answer[0] != null, 10000)) {
            throw new IllegalStateException("no answer from the backend stand-in");
        }
        if (failed[0]) {
            throw new IllegalStateException(answer[0].resultMessage);
        }
        return answer[0];
    }

    /**
     * A microphone whose every sample byte is 10, an AAC encoder that turns 8 bytes into 1, and the
     * storage and recording permissions the voice screens ask for; the test clears source and codecs.
     */
    public static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 10);
                return size;
            }
        });
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(16384, 16384,
                (in, out) -> {
                    byte[] pcm = new byte[in.remaining()];
                    in.get(pcm);
                    out.put(new byte[pcm.length / 8]);
                }));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
