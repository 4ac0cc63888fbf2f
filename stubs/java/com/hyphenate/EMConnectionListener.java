// Stand-in for the Hyphenate (Easemob) chat SDK: com.hyphenate.EMConnectionListener. Called on the main thread.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
