/*
 * Looper thread that serialises voice-engine work. run() prepares a looper and handler, and
 * waitForReady blocks the caller until that handler exists. joinChannel, leaveChannel and exit
 * post runnables to it, so they run one at a time in call order. Callers must start the thread and
 * wait for readiness first, because post does nothing while there is no handler. getRtcEngine
 * creates the engine lazily and wires it to the MyEngineEventHandler, which writes into the same
 * EngineConfig.
 */
package io.agora.openacall.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

import wang.kaihei.app.R;

/**
 * Thread that owns the voice engine; channel joins and leaves run on it in order.
 */
public class WorkerThread extends Thread {
    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyEngineEventHandler mEngineEventHandler;
    private Handler mWorkerHandler;
    private boolean mReady;
    private RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        super("agora-worker");
        mContext = context;
        mEngineEventHandler = new MyEngineEventHandler(mEngineConfig);
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler and mReady are set under the lock, so waitForReady and post see them
        // together.
        synchronized (this) {
            mWorkerHandler = new Handler();
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /** Blocks until run() has set up the thread's looper. */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                // Waits up to 20 ms and checks again, and the notifyAll in run() also wakes it. On
                // interrupt it returns even if the thread is not ready.
                wait(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void joinChannel(final String channelKey, final String channel, final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                // On first use getRtcEngine creates the engine, here on the worker thread. The
                // config is set at once, and onJoinChannelSuccess later overwrites it with the
                // channel and uid the engine reports.
                getRtcEngine().joinChannel(channelKey, channel, "OpenACall", uid);
                mEngineConfig.mChannel = channel;
                mEngineConfig.mUid = uid;
            }
        });
    }

    public void leaveChannel(final String channel) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mRtcEngine != null) {
                    mRtcEngine.leaveChannel();
                }
                // The config is cleared even when no engine exists.
                mEngineConfig.reset();
            }
        });
    }

    /**
     * Synchronized so that a caller on another thread and the worker cannot both create an engine.
     * The engine uses the communication profile and reports speaker volumes every 200 ms.
     */
    public synchronized RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(mContext, mContext.getString(R.string.private_app_id),
                    mEngineEventHandler.mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            mRtcEngine.enableAudioVolumeIndication(200, 3);
        }
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /** Leaves any channel, frees the engine and ends the thread. */
    public void exit() {
        post(new Runnable() {
            @Override
            public void run() {
                // Locks the thread object so getRtcEngine cannot create an engine while this one
                // is being destroyed. mReady goes back to false.
                synchronized (WorkerThread.this) {
                    mReady = false;
                    if (mRtcEngine != null) {
                        mRtcEngine.leaveChannel();
                        RtcEngine.destroy();
                        mRtcEngine = null;
                    }
                }
                // Runs last, after the engine is freed. Quitting the looper ends Looper.loop, and
                // with it run() and the thread.
                Looper.myLooper().quit();
            }
        });
    }

    private void post(Runnable r) {
        // The handler is read under the lock and then posted to outside it. A null handler means
        // run() has not set up yet, so the runnable is dropped.
        Handler handler;
        synchronized (this) {
            handler = mWorkerHandler;
        }
        if (handler != null) {
            handler.post(r);
        }
    }
}
