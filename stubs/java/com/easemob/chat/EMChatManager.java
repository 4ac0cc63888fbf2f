// Stand-in for the older Easemob chat SDK (2.x): com.easemob.chat.EMChatManager, over the Hyphenate stand-in.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.hyphenate.chat.EMClient;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, final EMCallBack callback) {
        EMClient.getInstance().login(username, password, new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void loadAllConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }
}
