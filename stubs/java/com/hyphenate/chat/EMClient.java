// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.chat.EMClient. Talks to the in-process
// EMLocalServer; logging in (any user name, any non-empty password) sets the current user.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;
    private Context context;
    private EMOptions options = new EMOptions();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options != null) {
            this.options = options;
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    /**
     * Does nothing in this stub, while the real SDK turns its debug logging on or off.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final int error = username == null || username.isEmpty() ? EMError.INVALID_USER_NAME
                : password == null || password.isEmpty() ? EMError.INVALID_PASSWORD : 0;
        if (error == 0) {
            currentUser = username;
        }
        EMLocalServer.onMain(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    if (callback != null) {
                        callback.onError(error, "login failed");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener l : connectionListeners) {
                    l.onConnected();
                }
            }
        });
    }

    /**
     * unbindToken is ignored here, while the real SDK uses it to unbind the device's push token
     * from the account.
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        pushManager.clear();
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            EMLocalServer.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Only in-memory state answers this and isConnected, so a restarted process counts as logged
     * out, unlike the real SDK, which remembers the last login.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public boolean updateCurrentUserNick(String nickname) {
        if (currentUser == null) {
            return false;
        }
        EMLocalServer.get().pushConfigsOf(currentUser).displayNickname = nickname;
        return true;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
