// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.EMMessageListener. Called on the main thread.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);
}
