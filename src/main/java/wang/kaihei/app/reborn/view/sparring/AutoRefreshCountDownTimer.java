package wang.kaihei.app.reborn.view.sparring;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer of the detail pages' photo pager: onTick runs on the main thread every interval until
 * cancelled; pause holds it (while a finger is down) and resume starts the interval again.
 */
public abstract class AutoRefreshCountDownTimer {
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            onTick();
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoRefreshCountDownTimer(long interval) {
        mInterval = interval;
    }

    public abstract void onTick();

    public void start() {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mHandler.postDelayed(mTick, mInterval);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        start();
    }

    public void cancel() {
        pause();
    }
}
