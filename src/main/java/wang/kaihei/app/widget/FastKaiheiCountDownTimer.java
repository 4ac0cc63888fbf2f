package wang.kaihei.app.widget;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows elapsed time rather than remaining time. The total is taken as 20 minutes, whatever
 * millisInFuture was passed.
 */
public class FastKaiheiCountDownTimer extends CountDownTimer {

    public static final String timeFormat = "用时 %02d分%02d秒";
    private TextView[] mTextViews;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
     * @param textViews         The views that show the elapsed time.
     */
    public FastKaiheiCountDownTimer(long millisInFuture, long countDownInterval,@NonNull TextView... textViews) {
        super(millisInFuture, countDownInterval);
        mTextViews = textViews;
    }

    @Override
    public void onFinish() {

        for (TextView tv : mTextViews){
            // Shows "20:00", which is a different format from the per-tick text.
            tv.setText("20:00");
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 1200000 ms is 20 minutes. For example, 1,185,000 ms remaining gives 15,000 elapsed, plus
        // 15 is 15,015, which shows as 00分15秒.
        millisUntilFinished = 1200000L - millisUntilFinished;
        // The 15 ms gap is added before truncating to whole seconds, so 14,990 ms elapsed still
        // shows 15 s.
        long secondTmp = (millisUntilFinished + timeGap) / 1000;
        long second = secondTmp % 60;
        long minute = (millisUntilFinished + timeGap) / 1000 / 60;
        // If the remaining time exceeds 20 minutes, elapsed goes negative; both fields are clamped
        // to 0.
        if (second < 0){
            second = 0;
        }
        if (minute < 0){
            minute = 0;
        }
        // Digits follow the device's default locale.
        String strTimeUntilFinish = String.format(Locale.getDefault(), timeFormat, minute, second);
        for (TextView tv : mTextViews){
            tv.setText(strTimeUntilFinish);
        }
    }

    private static final long timeGap = 15l;
}
