/*
 * Unlike Agora's SDK, no server is contacted, so no peer outside this process is ever seen, and
 * the reconnect, message and invite callbacks are never raised.
 */
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Agora's signalling-only client. Login, logout and channel joins succeed at once and
 * are reported to the callback on the main looper; members of a channel are kept in memory across
 * the clients of this process, and each hears the others join and leave.
 */
public class AgoraAPIOnlySignal implements IAgoraAPI {

    private static final Map<String, Map<AgoraAPIOnlySignal, String>> channels = new LinkedHashMap<>();
    private static AgoraAPIOnlySignal instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ICallBack callback;
    private String account;
    private int uid;

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal();
        }
        return instance;
    }

    @Override
    public void callbackSet(ICallBack callback) {
        this.callback = callback;
    }

    @Override
    public void login2(String appId, String account, String token, int uid, String deviceId, int retryTimeInSeconds, int retryCount) {
        // Only a null token fails here, and any other token is accepted, where the SDK checks it
        // with its servers.
        if (account == null || account.isEmpty() || token == null) {
            post(new Event() { public void to(ICallBack c) { c.onLoginFailed(101); } });
            return;
        }
        this.account = account;
        this.uid = uid != 0 ? uid : account.hashCode() & 0x7fffffff;
        final int myUid = this.uid;
        post(new Event() { public void to(ICallBack c) { c.onLoginSuccess(myUid, 1); } });
    }

    @Override
    public void logout() {
        if (account == null) {
            return;
        }
        synchronized (channels) {
            for (String ch : new ArrayList<>(channels.keySet())) {
                leave(ch);
            }
        }
        account = null;
        post(new Event() { public void to(ICallBack c) { c.onLogout(0); } });
    }

    @Override
    public int isOnline() {
        return account != null ? 1 : 0;
    }

    @Override
    public void channelJoin(final String channelId) {
        if (account == null) {
            post(new Event() { public void to(ICallBack c) { c.onChannelJoinFailed(channelId, 102); } });
            return;
        }
        final List<String> accounts = new ArrayList<>();
        final List<Integer> uids = new ArrayList<>();
        synchronized (channels) {
            Map<AgoraAPIOnlySignal, String> members = channels.get(channelId);
            if (members == null) {
                members = new LinkedHashMap<>();
                channels.put(channelId, members);
            }
            for (final AgoraAPIOnlySignal peer : members.keySet()) {
                if (peer != this) {
                    final String me = account;
                    final int myUid = uid;
                    peer.post(new Event() { public void to(ICallBack c) { c.onChannelUserJoined(me, myUid); } });
                }
            }
            members.put(this, account);
            for (Map.Entry<AgoraAPIOnlySignal, String> m : members.entrySet()) {
                accounts.add(m.getValue());
                uids.add(m.getKey().uid);
            }
        }
        post(new Event() {
            public void to(ICallBack c) {
                c.onChannelJoined(channelId);
                int[] ids = new int[uids.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = uids.get(i);
                }
                c.onChannelUserList(accounts.toArray(new String[0]), ids);
            }
        });
    }

    @Override
    public void channelLeave(String channelId) {
        synchronized (channels) {
            leave(channelId);
        }
    }

    private void leave(final String channelId) {
        Map<AgoraAPIOnlySignal, String> members = channels.get(channelId);
        if (members == null || members.remove(this) == null) {
            return;
        }
        final String me = account;
        final int myUid = uid;
        for (AgoraAPIOnlySignal peer : members.keySet()) {
            peer.post(new Event() { public void to(ICallBack c) { c.onChannelUserLeaved(me, myUid); } });
        }
        if (members.isEmpty()) {
            channels.remove(channelId);
        }
        post(new Event() { public void to(ICallBack c) { c.onChannelLeaved(channelId, 0); } });
    }

    private interface Event {
        void to(ICallBack c);
    }

    private void post(final Event e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    e.to(callback);
                }
            }
        });
    }
}
