// Stand-in for the Huawei HMS SDK: com.huawei.hms.support.api.push.HuaweiPush. Keeps whether notification
// messages are received; nothing leaves the machine.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;

public class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");
    public static final PushApi HuaweiPushApi = new PushApi();

    public static class PushApi {
        private volatile boolean receiveNotifyMsg = true;

        public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
            if (client != null && client.isConnected()) {
                receiveNotifyMsg = enable;
            }
        }
    }
}
