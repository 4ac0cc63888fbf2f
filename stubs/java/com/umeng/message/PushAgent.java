// Stand-in for the Umeng push SDK: com.umeng.message.PushAgent. Registration hands out a local device token;
// deliver() gives a push message to the message handler, openNotification() to the click handler, both on the
// main thread. Nothing leaves the machine.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private volatile String registrationId;
    private volatile boolean enabled;
    private UHandler messageHandler = new UmengMessageHandler();
    private UHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setDebugMode(boolean debug) {
    }

    /** Counts an app start for Umeng's statistics; nothing is kept. */
    public void onAppStart() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "") + "umeng";
        }
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registrationId);
                }
            });
        }
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }

    /** A push arriving from the server; dropped while push is not enabled. */
    public void deliver(final UMessage message) {
        if (enabled && messageHandler != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    messageHandler.handleMessage(context, message);
                }
            });
        }
    }

    /** The user taps the notification of message. */
    public void openNotification(final UMessage message) {
        if (notificationClickHandler != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    notificationClickHandler.handleMessage(context, message);
                }
            });
        }
    }
}
