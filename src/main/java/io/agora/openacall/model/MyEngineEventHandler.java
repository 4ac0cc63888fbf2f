/*
 * Fans the engine's callbacks out to a list of AGEventHandler listeners. Join success first
 * records the channel and uid in the shared EngineConfig and then notifies the listeners. User
 * joined and user offline events are forwarded unchanged. The copy-on-write list lets handlers be
 * added or removed during a callback, because each loop walks a snapshot of the list.
 */
package io.agora.openacall.model;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the engine's events and hands them to every registered AGEventHandler.
 */
public class MyEngineEventHandler {
    private final EngineConfig mConfig;
    private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public MyEngineEventHandler(EngineConfig config) {
        this.mConfig = config;
    }

    public void addEventHandler(AGEventHandler handler) {
        // Null handlers and duplicates are ignored, so a screen that registers twice is still
        // notified only once per event.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(AGEventHandler handler) {
        mHandlers.remove(handler);
    }

    /**
     * This is the object passed to RtcEngine.create in WorkerThread.getRtcEngine.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            mConfig.mChannel = channel;
            mConfig.mUid = uid;
            for (AGEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }
    };
}
