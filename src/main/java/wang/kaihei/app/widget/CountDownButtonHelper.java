package wang.kaihei.app.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables a button and counts down on it; when the time runs out the button is enabled again,
 * shows the given text (or its former text when none is given) and the finish listener is called.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView button;
    private final String defaultString;
    private final CountDownTimer timer;
    private OnFinishListener listener;
    private CharSequence originalText;

    /**
     * @param max      seconds to count
     * @param interval seconds between two updates
     */
    public CountDownButtonHelper(TextView button, String defaultString, int max, int interval) {
        this.button = button;
        this.defaultString = defaultString;
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownButtonHelper.this.button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                restore();
                if (listener != null) listener.finish();
            }
        };
    }

    private void restore() {
        button.setEnabled(true);
        button.setText(defaultString == null || defaultString.length() == 0 ? originalText : defaultString);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (button.isEnabled()) originalText = button.getText();
        button.setEnabled(false);
        timer.start();
    }

    /** Stops counting and enables the button again, without calling the finish listener. */
    public void stop() {
        timer.cancel();
        if (!button.isEnabled()) restore();
    }
}
