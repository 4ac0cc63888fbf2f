/*
 * Picks a start hour and an end hour from two wheels of 00:00 through 24:00 and returns them as
 * one "start-end" string. A value passed in ARGUMENT_GAME_TIME preselects the wheels; otherwise
 * 18:00 and 22:00 are preselected. On submit, equal selections show a toast and keep the screen
 * open, and any other pair is returned under RESULT_DATA_GAME_TIME with RESULT_OK.
 */
package wang.kaihei.app.reborn.view.kaihei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.util.CommonUtil;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.wheelview.WheelView;

/**
 * 选择游戏时间界面
 * 开始时间和结束时间不能相同，否则toast然后不能提交
 */
public class SelectGameTimeActivity extends BaseActivity {

    public static final String ARGUMENT_GAME_TIME = "argumentGameTime";

    public static final String RESULT_DATA_GAME_TIME = "resultDataGameTime";
    // 数据格式
    private final String TIME_FORMAT = "%02d:00";
    private WheelView<String> mStartTimeWV;
    private WheelView<String> mEndTimeWV;
    private TextView mSubmitTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_play_time);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mStartTimeWV = (WheelView) findViewById(R.id.start_time_wv);
        mEndTimeWV = (WheelView) findViewById(R.id.end_time_wv);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    @Override
    public void initData() {
        List<String> listStartTime = new ArrayList<>();
        List<String> listEndTime = new ArrayList<>();
        // The inclusive bound gives 25 entries, from 00:00 to 24:00.
        for (int i = 0; i <= 24; i++) {
            String s = String.format(TIME_FORMAT, i);
            listStartTime.add(s);
            listEndTime.add(s);
        }

        mStartTimeWV.setData(listStartTime);
        mEndTimeWV.setData(listEndTime);

        String playTime = getIntent().getStringExtra(ARGUMENT_GAME_TIME);
        if (!TextUtils.isEmpty(playTime)) {
            // Expects the same "start-end" form that onSubmit produces: "18:00-22:00" splits into
            // "18:00" and "22:00".
            String[] times = playTime.split("-");
            mStartTimeWV.setDefault(times[0]);
            mEndTimeWV.setDefault(times[1]);
        } else {
            mStartTimeWV.setDefault("18:00");
            mEndTimeWV.setDefault("22:00");
        }
    }

    private void onSubmit() {
        // validateInput returns true when the two wheels match, so the result is sent only when it
        // returns false.
        if (!validateInput()) {
            Intent resultIntent = new Intent();
            // No ordering is checked, so a start later than the end, such as 22:00-02:00, is
            // returned as it is.
            String gameTime = mStartTimeWV.getSelected() + "-" + mEndTimeWV.getSelected();
            resultIntent.putExtra(RESULT_DATA_GAME_TIME, gameTime);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    private boolean validateInput() {
        boolean canSubmit = false;
        // Compares selected positions. Both wheels hold the same list, so equal positions mean
        // equal times.
        if (mStartTimeWV.getSelectedId() == mEndTimeWV.getSelectedId()) {
            CommonUtil.showToast("大神～您玩游戏的时间段很特别哦。。。");
            canSubmit = true;
        }
        return canSubmit;
    }
}
