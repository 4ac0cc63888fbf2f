package wang.kaihei.app.chat;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * Holds the signed-in user's LeanCloud IM client: open() opens it for a user id, getClient() is
 * null until then.
 */
public class AVImClientManager {
    private static final AVImClientManager instance = new AVImClientManager();
    private AVIMClient avimClient;
    private String clientId;

    public static AVImClientManager getInstance() {
        return instance;
    }

    public void open(String clientId, final AVIMClientCallback callback) {
        this.clientId = clientId;
        AVIMClient client = AVIMClient.getInstance(clientId);
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    avimClient = client;
                }
                if (callback != null) {
                    callback.done(client, e);
                }
            }
        });
    }

    public AVIMClient getClient() {
        return avimClient;
    }

    public String getClientId() {
        if (TextUtils.isEmpty(clientId)) {
            throw new IllegalStateException("Please call AVImClientManager.open first");
        }
        return clientId;
    }
}
