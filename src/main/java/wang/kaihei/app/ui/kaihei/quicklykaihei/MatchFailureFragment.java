/*
 * Owner's waiting page: a countdown to twenty minutes after createTime, and a count of notified
 * players that grows by random steps up to a cap. The count, cap and createTime are written to
 * preferences when the view is destroyed and read back when the same kaihei is shown again, so the
 * count continues where it stopped.
 */
package wang.kaihei.app.ui.kaihei.quicklykaihei;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;
import java.util.Random;

import wang.kaihei.app.R;
import wang.kaihei.app.utils.PreferenceHelper;
import wang.kaihei.app.widget.FastKaiheiCountDownTimer;

public class MatchFailureFragment extends MatchSuccessFragment {


    int sum = 0;
    @Bind(R.id.tv_match_countdown)
    TextView tvMatchCountdown;
    private Random random;
    private int notifyMaxCount;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_match_failure;
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        random = new Random();
        startAnim();


        // A createTime different from the stored one means a new kaihei: the stored count is reset
        // to 0 and a new cap is drawn, nextInt(100) + 201 giving 201 to 300.
        if (createTime != PreferenceHelper.readLong("kaiheiCreateTime", 0)) {
            //write
            PreferenceHelper.write("notifyPeoples", 0);
            notifyMaxCount = random.nextInt(100) + 201;
        } else {
            //read
            sum = PreferenceHelper.readInt("notifyPeoples", sum);
            notifyMaxCount = PreferenceHelper.readInt("notifyMaxCount", notifyMaxCount);
        }
    }

    @Override
    protected void fillData(List<String> bListBeen) {
        // Shows the list size as the room's people count and skips when the list or the view is
        // missing.
        if (bListBeen == null || tvChatRoomPeopleCount == null) {
            return;
        }
        tvChatRoomPeopleCount.setText(bListBeen.size() + "");

    }

    @Override
    protected CountDownTimer createCountDownTimer() {
        //开黑的创建时间20分钟到期的剩余时间

        long millisFuture = createTime - System.currentTimeMillis() + 1000 * 60 * 20;
        // Time left until twenty minutes after createTime, e.g. created five minutes ago leaves
        // 900000 ms; an older kaihei gives a negative value.
        return new FastKaiheiCountDownTimer(millisFuture, 1000L, tvMatchCountdown) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);

                tvNotifyPlayerCount.setText("通知了" + sum + "位玩家，等待他们加入");
                // The text shows the count before this tick's step; each tick has a half chance to
                // add 0 to 4, so with a cap of 300 a count of 299 can end at 303.
                if (sum < notifyMaxCount) {
                    if (random.nextBoolean()) {
                        sum += random.nextInt(5);
                    }

                }
            }

            @Override
            public void onFinish() {
                // Reports the people count last written by fillData.
                tvNotifyPlayerCount.setText("找到了" + tvChatRoomPeopleCount.getText() + "位正在开黑的玩家");
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves count, creation time and cap so the next initWidget can tell whether the same
        // kaihei is shown again.
        PreferenceHelper.write("notifyPeoples", sum);
        PreferenceHelper.write("kaiheiCreateTime", createTime);
        PreferenceHelper.write("notifyMaxCount", notifyMaxCount);
    }
}
