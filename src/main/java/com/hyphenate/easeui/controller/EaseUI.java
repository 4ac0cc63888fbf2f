/*
 * Holds one process-wide EaseUI whose init starts the chat client and then the notifier, both with
 * the application context. Because init is synchronized and a stored context marks it as done,
 * that start happens at most once. getNotifier creates the notifier on first call, so it can be
 * fetched before init. getContext returns null until init succeeds.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * Entry of the chat UI: starts the chat client once and holds the new-message notifier.
 */
public class EaseUI {
    private static EaseUI instance;
    private Context appContext;
    private EaseNotifier notifier;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Returns false when already started. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (appContext != null) {
            return false;
        }
        // Prefers the application context so that no Activity is held for the life of the process;
        // the context itself is the fallback when that is null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(appContext, options);
        getNotifier().init(appContext);
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            notifier = new EaseNotifier();
        }
        return notifier;
    }
}
