/*
 * Sends this device's push state to the backend. updateGetuiClientId reads the client id from
 * PushManager, posts it to the client-info endpoint and logs the outcome. sendHeartbeat posts a
 * lastActiveTime field to the user-update endpoint, but only when all required permissions are
 * granted, and it ignores the outcome. Both methods build a POST through Requester, tag it with
 * the caller's simple class name and return before any response arrives.
 */
package wang.kaihei.app.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import wang.kaihei.app.newhttp.request.Requester;
import wang.kaihei.app.newhttp.response.AbstractListener;
import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.framework.util.PermissionUtils;
import wang.kaihei.framework.util.easypermissions.EasyPermissions;

public class GetuiUtils {
    /**
     * 更新个推ClientId
     */
    public static void updateGetuiClientId(final Context context) {
        // The context is needed to look up the client id, build the request and make its tag, so a
        // null context is only logged and nothing is sent.
        if (context == null){
            LogUtil.log("更新个推CId失败,context is null");
            return;
        }
        // The id is read when the method is called and captured, so both callbacks log the same id
        // that was sent.
        final String clientid = PushManager.getInstance().getClientid(context);
        Map<String,String> params = new HashMap<>();
        params.put("clientId",clientid);
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/client/info")
                .params(params)
                .tag(context.getClass().getSimpleName())
                .build(context)
                .request(new AbstractListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.log("更新个推CId成功,clientid="+clientid);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        LogUtil.log("更新个推CId失败,clientid="+clientid);
                    }
                });
    }

    public static void sendHeartbeat(Context context){
        // If any permission in REQUIRED_PERMISSION is missing, no heartbeat is sent and nothing is
        // logged.
        if (!EasyPermissions.hasPermissions(context,PermissionUtils.REQUIRED_PERMISSION)){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("lastActiveTime", "1");
        Requester.post()
                .url(BaseConfig.getHostPHttps() + "/api/v3/user/update")
                .params(params)
                .tag(context.getClass().getSimpleName())
                .build(context)
                .request(new AbstractListener<String>() {

                    // Both callbacks are empty, so a failed heartbeat is neither logged nor
                    // retried.
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });
    }
}
