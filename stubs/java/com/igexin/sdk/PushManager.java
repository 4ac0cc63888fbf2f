// Stand-in for the Getui push SDK: com.igexin.sdk.PushManager. initialize() hands out a local client id;
// once the app's GTIntentService is registered it hears the client id and online state, and deliver() hands it
// a pass-through payload. Callbacks run on the calling thread. Nothing leaves the machine.
package com.igexin.sdk;

import android.content.Context;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Context context;
    private String clientId;
    private GTIntentService receiver;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> userPushService) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        announce();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        try {
            receiver = service.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("can't create " + service, e);
        }
        if (this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        announce();
    }

    private void announce() {
        if (receiver != null && clientId != null) {
            receiver.onReceiveServicePid(context, Process.myPid());
            receiver.onReceiveClientId(context, clientId);
            receiver.onReceiveOnlineState(context, true);
        }
    }

    /** The client id, null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** A pass-through message from the server; false when no receiver is registered yet. */
    public boolean deliver(byte[] payload) {
        GTIntentService r;
        Context c;
        synchronized (this) {
            r = receiver;
            c = context;
        }
        if (r == null || clientId == null) {
            return false;
        }
        r.onReceiveMessageData(c, new GTTransmitMessage(payload, UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        return true;
    }
}
