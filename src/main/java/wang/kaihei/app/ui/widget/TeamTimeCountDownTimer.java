package wang.kaihei.app.ui.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a team's start on a TextView as "mm:ss后开始"; at the start shows "组队结束",
 * as for a team whose start has passed.
 */
public class TeamTimeCountDownTimer extends CountDownTimer {
    private final TextView textView;

    public TeamTimeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(String.format(Locale.getDefault(), "%02d:%02d后开始", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        textView.setText("组队结束");
    }
}
