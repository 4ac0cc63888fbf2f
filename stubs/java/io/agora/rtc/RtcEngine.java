/*
 * The Agora SDK reaches its servers and carries audio between devices; here a channel holds only
 * engines of this process.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Agora's RtcEngine (voice calls). No audio flows; joins and leaves succeed at once
 * and are reported to the event handler on the main looper. Channel members are kept in memory
 * across the engines of this process: each hears the others join (onUserJoined) and go
 * (onUserOffline).
 */
public class RtcEngine {

    private static final Map<String, List<RtcEngine>> channels = new LinkedHashMap<>();
    private static RtcEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler events;
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler events) {
        this.events = events;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /**
     * The profile is ignored.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * Ignored; no volume events are ever raised.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    /**
     * Nothing is muted; only 0 is returned.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        final int route = enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE;
        post(new Runnable() { public void run() { events.onAudioRouteChanged(route); } });
        return 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty() || channel != null) {
            return -2;
        }
        channel = channelName;
        // A zero uid comes from the clock here; in the SDK the server assigns it.
        uid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff);
        joinedAt = System.currentTimeMillis();
        final int me = uid;
        final List<Integer> present = new ArrayList<>();
        synchronized (channels) {
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            for (final RtcEngine peer : members) {
                present.add(peer.uid);
                peer.post(new Runnable() { public void run() { peer.events.onUserJoined(me, 0); } });
            }
            members.add(this);
        }
        post(new Runnable() {
            public void run() {
                events.onJoinChannelSuccess(channelName, me, 0);
                for (int other : present) {
                    events.onUserJoined(other, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final int me = uid;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        synchronized (channels) {
            List<RtcEngine> members = channels.get(channel);
            if (members != null) {
                members.remove(this);
                stats.users = members.size() + 1;
                for (final RtcEngine peer : members) {
                    peer.post(new Runnable() { public void run() { peer.events.onUserOffline(me, Constants.USER_OFFLINE_QUIT); } });
                }
                if (members.isEmpty()) {
                    channels.remove(channel);
                }
            }
        }
        channel = null;
        post(new Runnable() { public void run() { events.onLeaveChannel(stats); } });
        return 0;
    }

    private void post(Runnable r) {
        if (events != null) {
            handler.post(r);
        }
    }
}
