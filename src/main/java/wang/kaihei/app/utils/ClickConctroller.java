/*
 * Simulates a long press. On touch-down a runnable is posted with a delay on a shared Handler.
 * When the touch is lifted, cancelled or moves outside, the runnable is removed. So it runs only
 * if the press lasts the given time.
 */
package wang.kaihei.app.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class ClickConctroller {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ClickConctroller instance;
    private static Handler handler = new Handler();

    public static ClickConctroller getInstance() {
        if (instance == null) {
            instance = new ClickConctroller();
        }
        return instance;
    }

    /**
     * 模拟长按操作
     * @param view                  待长按的控件
     * @param time                  按下触发长按的时间,单位ms
     * @param runnable              长按线程执行的动作
     */
    public boolean longClick(View view, final long time, final Runnable runnable) {
        boolean res = false;
        // If the view is null, the runnable is null or the time is not positive, the method
        // returns false and leaves the view untouched.
        if (view != null && time > 0 && runnable != null) {
            res = true;
            // This replaces whatever touch listener the view had before.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Removing first means a second down before the delay ends restarts the
                        // wait instead of queuing a second run.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, time);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP) {
                        handler.removeCallbacks(runnable);
                    }
                    // Returning false leaves the event unconsumed, so the view's normal touch and
                    // click handling still receives it.
                    return false;
                }
            });
        }
        return res;
    }


}
