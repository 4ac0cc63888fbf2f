/*
 * Covers the builder-style Requester: post() with a URL and optional params, built against the
 * application, and request() with a listener. The post helper collects either the success data or
 * the failure message into a two-slot array and waits for whichever comes first. The tests cover
 * metadata fetched and stored in MetadataUtil, a business failure that surfaces through onFailure
 * with the server's message, and a ListResponseListener that receives parsed JSON objects.
 */
package wang.kaihei.app.newhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.common.MetadataUtil;
import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.newhttp.response.ListResponseListener;
import wang.kaihei.app.reborn.framework.BaseConfig;

/** The Requester family: a Feed's data handed to the listener, a business failure as onFailure. */
@RunWith(RobolectricTestRunner.class)
public class RequesterTest {

    /**
     * Slot 0 receives the success data and slot 1 receives the failure message; the wait ends as
     * soon as either is set, so callers index the slot they expect.
     */
    private static String[] post(String path, Map<String, String> params) {
        String[] result = new String[2];
        Requester.post().url(BaseConfig.getHostPHttps() + path).params(params).build(RuntimeEnvironment.getApplication())
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        result[0] = response;
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        result[1] = error.getMessage();
                    }
                });
        // A 10 s limit; if neither callback fires, the test fails here rather than returning two
        // nulls.
        assertTrue(TestSupport.runUntil(() -> result[0] != null || result[1] != null, 10000));
        return result;
    }

    @Test
    public void metadataIsFetchedStoredAndLookedUp() {
        TestSupport.startBackend();
        // Passing null params is allowed, and slot 0 holds the raw data string that saveMetaData
        // parses.
        String data = post("/meta/data/data", null)[0];
        MetadataUtil.getInstance().saveMetaData(data);
        assertEquals("排位", MetadataUtil.getInstance().getGameModeNameById(2));
        assertEquals("娱乐", MetadataUtil.getInstance().getGamePsyById(2));
        // An unknown id such as 99 yields an empty string, not null, so callers can show the
        // result directly.
        assertEquals("", MetadataUtil.getInstance().getGameModeNameById(99));
    }

    @Test
    public void businessFailureReachesOnFailure() {
        TestSupport.login("13900002002", "secret1");
        Map<String, String> params = new HashMap<>();
        params.put("oldPasswd", "wrong");
        params.put("passwd", "secret2");
        // The request succeeds at the HTTP level but carries a business failure, and the server's
        // message becomes the VolleyError message in slot 1.
        assertEquals("原密码错误", post("/api/v3/user/resetPasswdByOldPasswd", params)[1]);
    }

    @Test
    public void listListenerGetsTheParsedList() {
        TestSupport.startBackend();
        Object[] result = new Object[1];
        Requester.post().url(BaseConfig.getHostPHttps() + "/api/v52/metadata/getlolservers").build(RuntimeEnvironment.getApplication())
                .request(new ListResponseListener<JSONObject>(null, null) {
                    @Override
                    public void onSuccess(List<JSONObject> response) {
                        // Only the first element's name field is kept, so the list must be
                        // non-empty.
                        result[0] = response.get(0).getString("name");
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        result[0] = error;
                    }
                });
        assertTrue(TestSupport.runUntil(() -> result[0] != null, 10000));
        assertEquals("电信", result[0]);
    }
}
