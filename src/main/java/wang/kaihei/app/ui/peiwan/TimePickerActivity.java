/*
 * Lets the user pick a start time and a session length, then hands both back through an EventBus
 * SelectTimeEvent when the screen is left with back. initWidget reads the previous choice from
 * intent extras, and initDefault mirrors it in the preset buttons or the custom rows. Preset taps
 * set startTime or duration directly in onClick. Custom values come from a TimeDialog or
 * RoundDialog, which report to onSelected with the tapped view's id as request code, and
 * onBackPressed turns the gathered fields into the event.
 */
package wang.kaihei.app.ui.peiwan;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import java.util.Date;

import wang.kaihei.app.R;
import wang.kaihei.app.event.SelectTimeEvent;
import wang.kaihei.app.reborn.util.DateUtil;
import wang.kaihei.app.reborn.widget.dialog.AlertDialogManager;
import wang.kaihei.app.reborn.widget.dialog.DialogCallback;
import wang.kaihei.app.reborn.widget.dialog.RoundDialog;
import wang.kaihei.app.reborn.widget.dialog.TimeDialog;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.utils.StringUtils;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * Implements DialogCallback so both dialogs, opened with this activity as callback, deliver their
 * result to onSelected.
 */
public class TimePickerActivity extends BaseActivity implements DialogCallback {

    @Bind(R.id.tv_two)
    TextView tv_two;

    @Bind(R.id.tv_three)
    TextView tv_three;

    @Bind(R.id.tv_left)
    TextView tv_left;

    @Bind(R.id.tv_right)
    TextView tv_right;

    @Bind(R.id.tv_edit_sum)
    TextView tv_edit_sum;

    @Bind(R.id.tv_edit_time)
    TextView tv_edit_time;

    @Bind(R.id.rl_default)
    RelativeLayout rl_default;

    @Bind(R.id.rl_choose)
    RelativeLayout rl_choose;

    @Bind(R.id.tv_choose)
    TextView tv_choose;

    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @Bind(R.id.rl_choose_bottom)
    RelativeLayout rl_choose_bottom;

    @Bind(R.id.tv_bottom)
    TextView tv_bottom;


    private int defaultTime = 15 * 60;
    private int defaultTimeSum = 2 * 60 * 60;

    private TimeDialog timeDialog;
    /**
     * Count of hours or rounds, depending on unitType: 1 or 2 from the preset buttons, or the
     * number picked in the RoundDialog.
     */
    private long duration;

    /**
     * Read from the "isMaster" extra; 1 hides the lower section and makes onBackPressed send an
     * empty duration.
     */
    private int master;
    /**
     * 1 labels durations in hours ("小时"); other values use rounds ("局"). onSelected strips a
     * suffix only for 1 and 2.
     */
    private int unitType = 1;

    private Date mSelectedDate;

    /**
     * Set once a custom date is picked; from then on onBackPressed replaces startTime with the
     * formatted mSelectedDate.
     */
    private boolean selectTime = false;
    private boolean durationTime = false;

    /**
     * Passed to showRoundDialog on the first open and not changed anywhere in this class.
     */
    private int selectCount = 0;
    String startTime = "";
    private String selectDate;
    private String selectDuration;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Bind(R.id.rl_bottom_out)
    RelativeLayout rl_bottom_out;
    @Bind(R.id.view)
    View view;

    @Override
    public void setRootView() {
        setContentView(R.layout.time_picker);
    }


    @Override
    public void initWidget() {
        super.initWidget();

        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.title_bar);
        title.setTitle("预约条件选择");
        title.setLeftBtnVisible(View.VISIBLE);
        title.setRightTextStr("帮助");
        title.setRightTextVisible(View.VISIBLE);


        title.setTitleBarListener(new CommonTitleBar.TitleBarListener() {

            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onClickAvator() {

            }
        });

        // Extras are read before initDefault runs because it builds the initial selection from
        // them; missing extras give master 0, unit 1 and null strings.
        master = getIntent().getIntExtra("isMaster", 0);
        unitType = getIntent().getIntExtra("unit", 1);
        selectDate = getIntent().getStringExtra("selectDate");
        selectDuration = getIntent().getStringExtra("selectDuration");

        // Starting value only; the first open of the time dialog refreshes it again.
        mSelectedDate = DateUtil.getValidateTime();

        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_edit_time.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_edit_sum.setOnClickListener(this);

        // For master 1 the lower section is hidden, matching the empty duration that onBackPressed
        // sends in that case.
        if (master == 1) {
            view.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            rl_bottom_out.setVisibility(View.GONE);
        }

        // Runs last so the labels, visibility and fields it sets are not undone by the steps
        // above.
        initDefault();
    }

    /**
     * The result leaves only through the posted event, not through an activity result. startTime
     * is finalised after super.onBackPressed, so a custom pick wins over both a preset and the
     * passed-in selection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (selectTime) {
            startTime = DateUtil.formatDate2(mSelectedDate);
        }
        // startTime is "15" or "30" for a preset, a formatted date after a custom pick, or else
        // the selection passed in. duration is a count in the current unit.
        EventBus.getDefault().post(new SelectTimeEvent(startTime, master == 1 ? "" : String.valueOf(duration)));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each preset pair is handled alike: the tapped button is selected and turned white, its
        // partner deselected and turned gray, so one of the two stays highlighted.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_two:
                tv_two.setSelected(true);
                tv_three.setSelected(false);
                tv_two.setTextColor(getResources().getColor(R.color.white));
                tv_three.setTextColor(getResources().getColor(R.color.gray));
                startTime = "15";
                break;
            case R.id.tv_three:
                tv_two.setSelected(false);
                tv_three.setSelected(true);
                tv_two.setTextColor(getResources().getColor(R.color.gray));
                tv_three.setTextColor(getResources().getColor(R.color.white));
                startTime = "30";
                break;
            case R.id.tv_left:
                tv_left.setSelected(true);
                tv_right.setSelected(false);
                tv_left.setTextColor(getResources().getColor(R.color.white));
                tv_right.setTextColor(getResources().getColor(R.color.gray));
                // The left duration preset always means 1 unit, and the right one 2; their labels
                // come from unitType in initDefault.
                duration = 1;
                break;
            case R.id.tv_right:
                tv_left.setSelected(false);
                tv_right.setSelected(true);
                tv_left.setTextColor(getResources().getColor(R.color.gray));
                tv_right.setTextColor(getResources().getColor(R.color.white));
                duration = 2;
                break;
            case R.id.tv_edit_time:
                if (timeDialog == null) {
                    // Refreshed before the first open so the dialog never starts from a time that
                    // has since passed.
                    mSelectedDate = DateUtil.getValidateTime();
                    timeDialog = AlertDialogManager.getInstance().showTimeDialog(TimePickerActivity.this, R.id.tv_edit_time,
                            TimePickerActivity.this, mSelectedDate);
                } else {
                    // The cached dialog is reused only while its last time is still valid.
                    // Otherwise a new dialog is built.
                    if (!DateUtil.isTimeInvalidate(mSelectedDate)) {
                        timeDialog.show();
                    } else {
                        timeDialog = AlertDialogManager.getInstance().showTimeDialog(TimePickerActivity.this, R.id.tv_edit_time,
                                TimePickerActivity.this, DateUtil.getValidateTime());
                    }
                }
                break;
            case R.id.tv_edit_sum:
                // The RoundDialog is built once and reused; setRoundType keeps it in step with
                // unitType before each later show.
                if (roundDialog == null) {
                    roundDialog = AlertDialogManager.getInstance().showRoundDialog(
                            TimePickerActivity.this, R.id.tv_edit_sum, TimePickerActivity.this, selectCount, unitType);
                } else {
                    roundDialog.setRoundType(unitType);
                    roundDialog.show();
                }
                break;
        }
    }

    /**
     * Rebuilds the screen from the passed-in selection. Example: selectDuration "5" with unitType
     * 1 gives duration 5, hides the presets and shows "5小时". "abc" fails to parse, so duration
     * becomes 2 and the right preset is highlighted. With no selectDuration, startTime becomes
     * "15" and duration 2.
     */
    private void initDefault() {

        if (!StringUtils.isEmpty(selectDuration)) {
            try {
                duration = Integer.parseInt(selectDuration);
            } catch (NumberFormatException e) {
                duration = 2;
            }
            // Values below 3 fit the presets: 1 highlights the left button and any other value the
            // right one, while duration keeps the parsed number (for example "0" leaves duration
            // 0).
            if (duration < 3) {
                if (duration == 1) {
                    tv_left.setSelected(true);
                    tv_left.setTextColor(getResources().getColor(R.color.white));
                    tv_right.setSelected(false);
                    tv_right.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    tv_left.setSelected(false);
                    tv_left.setTextColor(getResources().getColor(R.color.gray));
                    tv_right.setSelected(true);tv_right.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                rl_bottom.setVisibility(View.GONE);
                rl_choose_bottom.setVisibility(View.VISIBLE);
                if (unitType == 1) {
                    tv_bottom.setText(selectDuration + "小时");
                } else {
                    tv_bottom.setText(selectDuration + "局");
                }
            }
        } else {
            tv_two.setTextColor(getResources().getColor(R.color.white));
            tv_two.setSelected(true);
            startTime = "15";
            tv_right.setTextColor(getResources().getColor(R.color.white));
            tv_right.setSelected(true);
            duration = 2;
            tv_left.setSelected(false);
            tv_left.setTextColor(getResources().getColor(R.color.gray));
            tv_right.setSelected(true);
            tv_right.setTextColor(getResources().getColor(R.color.white));
        }

        if (unitType == 1) {
            tv_left.setText("1小时");
            tv_right.setText("2小时");
        } else {
            tv_left.setText("1局");
            tv_right.setText("2局");
        }
        // A non-empty selectDate first shows the custom time row with that text and keeps it as
        // startTime.
        if (!StringUtils.isEmpty(selectDate)) {
            rl_default.setVisibility(View.GONE);
            rl_choose.setVisibility(View.VISIBLE);
            tv_choose.setText(selectDate);
            startTime = selectDate;
        }


        // The preset values "15" and "30" switch back to the preset row and highlight the matching
        // button; startTime already holds the same string from the step above.
        if ("15".equals(selectDate)) {
            rl_default.setVisibility(View.VISIBLE);
            rl_choose.setVisibility(View.GONE);
            tv_two.setTextColor(getResources().getColor(R.color.white));
            tv_two.setSelected(true);
            tv_three.setTextColor(getResources().getColor(R.color.gray));
            tv_three.setSelected(false);
        } else if ("30".equals(selectDate)) {
            rl_default.setVisibility(View.VISIBLE);
            rl_choose.setVisibility(View.GONE);
            tv_two.setTextColor(getResources().getColor(R.color.gray));
            tv_two.setSelected(false);
            tv_three.setTextColor(getResources().getColor(R.color.white));
            tv_three.setSelected(true);
        }

        defaultTime = 15 * 60;
        defaultTimeSum = 2 * 60 * 60;
    }

    @Override
    public void initData() {
        super.initData();
    }

    RoundDialog roundDialog;
    @Override
    public void onSelected(int requestCode, Object selectedValue) {
        switch (requestCode) {
            case R.id.tv_edit_time:
                selectTime = true;
                rl_default.setVisibility(View.GONE);
                rl_choose.setVisibility(View.VISIBLE);
                // Stored so onBackPressed can format it and so the next tap on tv_edit_time can
                // check whether it is still valid.
                mSelectedDate = (Date) selectedValue;
                // Computed from the picked date only for the log line below; it feeds nothing
                // else.
                long time = DateUtil.caculateDayFromToday(mSelectedDate);
                String formatDate = DateUtil.getSparringFormatTime((Date) selectedValue);
                tv_choose.setText(formatDate);
                Log.d("timesss", "" + time);
                break;
            case R.id.tv_edit_sum:
                durationTime = true;
                rl_bottom.setVisibility(View.GONE);
                rl_choose_bottom.setVisibility(View.VISIBLE);
                // The dialog returns the label with its unit, so the suffix is cut before parsing;
                // for example "3局" with unitType 2 becomes "3", giving duration 3.
                String times = "";
                try {
                    if (unitType == 1) {
                        times = ((String) selectedValue).replace("小时", "");
                    } else if (unitType == 2) {
                        times = ((String) selectedValue).replace("局", "");
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tv_bottom.setText((String)selectedValue);
                duration = Integer.parseInt(times);
                Log.d("timesss", "" + times);
                break;
        }
    }

    /**
     * Nothing changes on cancel, so the previous selection stays in place.
     */
    @Override
    public void onCancel(int requestCode) {

    }
}
