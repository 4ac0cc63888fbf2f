package io.agora.openacall.model;

/**
 * Voice channel events an app screen listens to; delivered on the main thread.
 */
public interface AGEventHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);
}
