/*
 * Runs the Volley-based CommonRequest through CommonDataLoader against the backend. The first test
 * logs in with a profile, posts to the user-info endpoint and checks that the listener first gets
 * onStart and then a parsed Feed carrying the profile's nickname. The second test requests an
 * unknown path, takes the 404 VolleyError, and passes it to UIHelper.onErrorResponse, which must
 * show the server's message as a toast.
 */
package wang.kaihei.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.domain.UserInfo;
import wang.kaihei.app.http.entity.Feed;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.ui.helper.UIHelper;
import wang.kaihei.framework.http.CommonDataLoader;

/** The Volley-based request family: form params with the token in, a Feed parsed out, errors shown. */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {

    @Test
    public void sendsTokenAndParsesFeed() {
        TestSupport.loginWithProfile("13900002001", "secret1", "小黑");
        boolean[] started = new boolean[1];
        Object[] answer = new Object[1];
        // The arguments are the method, a "test" tag, the URL, null params and a Type taken from a
        // TypeReference, so fastjson keeps the generic Feed<UserInfo> type when parsing.
        CommonRequest<Feed<UserInfo>> request = new CommonRequest<>(Request.Method.POST, "test",
                BaseConfig.getHostPHttps() + "/api/v3/user/getUserInfo", null,
                new TypeReference<Feed<UserInfo>>() {}.getType(), new Response.Listener<Feed<UserInfo>>() {
                    @Override
                    public void onResponse(Feed<UserInfo> response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onStart() {
                        started[0] = true;
                    }
                });
        CommonDataLoader.getInstance(RuntimeEnvironment.getApplication()).request(request);
        // This is checked before any looper run, so onStart has to be called synchronously inside
        // request().
        assertTrue(started[0]);
        // The answer is held in an Object array because the generic type cannot be created as an
        // array; the cast below restores it.
        assertTrue(TestSupport.runUntil(() -> answer[0] != null, 10000));
        @SuppressWarnings("unchecked")
        Feed<UserInfo> feed = (Feed<UserInfo>) answer[0];
        assertTrue(feed.success());
        // The nickname matches the one given to loginWithProfile, so the request carried that
        // user's token.
        assertEquals("小黑", feed.data.getNickName());
    }

    @Test
    public void unknownPathShowsServerMessage() {
        // This test only starts the backend and does not log in, so the request goes out without a
        // logged-in user.
        TestSupport.startBackend();
        VolleyError[] error = new VolleyError[1];
        CommonRequest<Feed<String>> request = new CommonRequest<>(Request.Method.POST, "test",
                BaseConfig.getHostPHttps() + "/api/v3/nothing/here", null,
                new TypeReference<Feed<String>>() {}.getType(), response -> { }, e -> error[0] = e);
        CommonDataLoader.getInstance(RuntimeEnvironment.getApplication()).request(request);
        assertTrue(TestSupport.runUntil(() -> error[0] != null, 10000));
        // The status comes from the network response attached to the error, so the error is an
        // HTTP 404 rather than a parse failure.
        assertEquals(404, error[0].getNetworkResponse().statusCode);
        UIHelper.onErrorResponse(error[0]);
        // The toast text includes the requested path, so UIHelper reads the message from the
        // server's error body.
        assertEquals("未知接口 /api/v3/nothing/here", ShadowToast.getTextOfLatestToast());
    }
}
