/*
 * A bottom-sheet dialog for picking a team start time: a day wheel with today and tomorrow, an
 * hour wheel and a minute wheel in five-minute steps. For today, initData moves hours and minutes
 * that are too close to now into hidden sets. The day and hour listeners, and setSelectedTime,
 * take those values out of the shown sets or put them back, then reload the wheels. On submit the
 * chosen day, hour and minute are applied to the current time and sent to TeamCreate as
 * TEAM_DATETIME.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.TeamCreate;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TeamTimeDialog extends Dialog implements View.OnClickListener {

    @BindView(id = R.id.dialog_team_time_today)
    private WheelView<String> mDay;
    @BindView(id = R.id.dialog_team_time_hour)
    private WheelView<Integer> mHour;
    @BindView(id = R.id.dialog_team_time_minute)
    private WheelView<String> mMinute;

    private TeamCreate mTeamCreateActivity;

    /**
     * These sets are filled once by initData and read afterwards. Using TreeSet keeps every list
     * handed to a wheel in ascending order and lets addAll and removeAll be repeated without
     * creating duplicates.
     */
    private Set<Integer> mTodayHiddenHour = new TreeSet<>();
    private Set<String> mTodayHiddenMinutes = new TreeSet<>();

    private Set<Integer> hourData = new TreeSet<>();
    /**
     * Minutes are stored as two-digit zero-padded strings, so their string order matches numeric
     * order ("05" before "10").
     */
    private Set<String> minuteData = new TreeSet<>();

    @BindView(id = R.id.cancel_tv, click = true)
    private TextView cancel_tv;
    @BindView(id = R.id.submit_tv, click = true)
    private TextView submit_tv;

    /**
     * Views must be bound before initData, because initData writes into the bound wheels.
     */
    public TeamTimeDialog(Context context) {
        super(context, R.style.dialog_bottom);
        final View view = getLayoutInflater().inflate(
                R.layout.dialog_team_time, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
        AnnotateUtil.initBindView(this, view);
        initData();
        initView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

    }

    /**
     * At 10:20, hours 10–23 show and 00–35 are hidden, leaving minutes 40–55. At 10:50 hour 10 is
     * hidden too, and (50+15)%60=5 hides 00 and 05. From 23:40 on, every hour is hidden.
     */
    private void initData() {
        Calendar calNow = Calendar.getInstance();
        int currentHour = calNow.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calNow.get(Calendar.MINUTE);
        List<String> todayData = new ArrayList<>();
        // Index 0 means today and index 1 means tomorrow. The day listener, the hour listener and
        // setSelectedTime all rely on that order.
        todayData.add("今天");
        todayData.add("明天");
        mDay.setData(todayData);
        for (int i = 0; i < 24; i++) {
            // Keep an hour if it is later than now, or if it is now and one of its five-minute
            // steps is still more than 15 minutes away.
            if (i >= currentHour && (i != currentHour || currentMinute < 40)) {
                hourData.add(i);
            } else {
                mTodayHiddenHour.add(i);
            }
        }
        mHour.setData(new ArrayList<>(hourData));
        for (int i = 0; i < 60; i += 5) {
            // Between minutes 40 and 44, neither condition holds, so no minute is hidden. At
            // 10:42, hour 10 is hidden and 11:00 is already 18 minutes away.
            if ((currentMinute < 40 && i <= (currentMinute + 15))
                    || (currentMinute >= 45 && i <= ((currentMinute + 15) % 60))) {
                mTodayHiddenMinutes.add(String.format("%02d", i));
            } else {
                minuteData.add(String.format("%02d", i));
            }
        }
        mMinute.setData(new ArrayList<>(minuteData));
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Acts only when some hour or minute is hidden. Both wheels reset to their first entry
        // because the old indices may now point at different values.
        mDay.setOnSelectListener(new WheelView.OnSelectListener<String>() {
            // id 0 is today, so the hidden values are removed. Any other day restores them.
            public void endSelect(int id, String item) {
                if (mTodayHiddenHour.size() > 0 || mTodayHiddenMinutes.size() > 0) {
                    if (id == 0) {
                        hourData.removeAll(mTodayHiddenHour);
                        minuteData.removeAll(mTodayHiddenMinutes);
                    } else {
                        hourData.addAll(mTodayHiddenHour);
                        minuteData.addAll(mTodayHiddenMinutes);
                    }
                    mHour.setData(new ArrayList<>(hourData));
                    mMinute.setData(new ArrayList<>(minuteData));
                    mHour.setDefault(0);
                    mMinute.setDefault(0);
                    mHour.postInvalidate();
                    mMinute.postInvalidate();
                }
            }

            public void selecting(int id, String item) {
            }
        });
        mHour.setOnSelectListener(new WheelView.OnSelectListener<Integer>() {
            public void endSelect(int id, Integer item) {
                // Hidden minutes always belong to today's first shown hour: hour 10 at 10:20
                // (00–35 hidden) and hour 11 at 10:50 (00 and 05 hidden). That is why only index 0
                // on today removes them.
                if (mTodayHiddenMinutes.size() > 0) {
                    if (mDay.getSelectedId() == 0 &&  id == 0) {
                        minuteData.removeAll(mTodayHiddenMinutes);
                    } else {
                        minuteData.addAll(mTodayHiddenMinutes);
                    }
                    mMinute.setData(new ArrayList<>(minuteData));
                    mMinute.setDefault(0);
                    mMinute.postInvalidate();
                }
            }

            public void selecting(int id, Integer item) {
            }
        });
    }

    /**
     * The current hour is read before setTime overwrites the calendar. The day offset compares
     * day-of-year only: 1 if the date is tomorrow, otherwise 0. A date that is neither today nor
     * tomorrow also gets offset 0.
     */
    public void setSelectedTime(Date date) {
        int dayOffset = 0;

        Calendar calendar2Set = Calendar.getInstance();
        int currentHour = calendar2Set.get(Calendar.HOUR_OF_DAY);
        calendar2Set.setTime(date);

        Calendar calTmp = Calendar.getInstance();
        int date2set = calendar2Set.get(Calendar.DAY_OF_YEAR);
        if (date2set != calTmp.get(Calendar.DAY_OF_YEAR))
            for (int i = 1; i < 2; i++) {
                calTmp.add(Calendar.DAY_OF_YEAR, 1);
                if (date2set == calTmp.get(Calendar.DAY_OF_YEAR)) {
                    dayOffset = i;
                    break;
                }
            }

        int hour = calendar2Set.get(Calendar.HOUR_OF_DAY);
        int minute = calendar2Set.get(Calendar.MINUTE);

        if (dayOffset != 0) {
            hourData.addAll(mTodayHiddenHour);
            minuteData.addAll(mTodayHiddenMinutes);
            mHour.setData(new ArrayList<>(hourData));
            mMinute.setData(new ArrayList<>(minuteData));
            mHour.postInvalidate();
            mMinute.postInvalidate();
        } else if (hour != currentHour) {
            // Hidden hours are always 0 to k−1, so k is today's first shown hour. If the chosen
            // hour equals it (11 at 10:50), the minute set is left as it is.
            if (hour != mTodayHiddenHour.size()) {
                minuteData.addAll(mTodayHiddenMinutes);
            }
            mMinute.setData(new ArrayList<>(minuteData));
            mMinute.postInvalidate();
        } else {
            minuteData.removeAll(mTodayHiddenMinutes);
            mMinute.setData(new ArrayList<>(minuteData));
            mMinute.postInvalidate();
        }
        mDay.setDefault(dayOffset);
        // An hour value equals its index in the full 0–23 list. For today, the hidden count is
        // subtracted: at 10:20, ten hours are hidden, so hour 14 gets index 4.
        int selectHourIndex = hour;
        if ((dayOffset == 0) && (mTodayHiddenHour.size() > 0)) {
            hourData.removeAll(mTodayHiddenHour);
            mHour.setData(new ArrayList<>(hourData));
            selectHourIndex = hour - mTodayHiddenHour.size();
        }
        mHour.setDefault(selectHourIndex);
        int selectMinuteIndex = 0;
        // Linear search of the sorted minutes for the first one at or after minute; if none is,
        // the first one.
        for (String m : minuteData) {
            if (Integer.parseInt(m) >= minute) break;
            selectMinuteIndex++;
        }
        // With minutes 40–55, minute 47 stops at "50", which is index 2. Minute 58 runs past the
        // end, giving index 4, which resets to 0.
        if (selectMinuteIndex >= minuteData.size()) selectMinuteIndex = 0;
        mMinute.setDefault(selectMinuteIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                if (null != mTeamCreateActivity) {
                    // Only the day, hour and minute are changed, so seconds and milliseconds keep
                    // the values of the current time.
                    Calendar calendar = Calendar.getInstance();
                    Object selectedDay = mDay.getSelected();
                    if ("明天".equals(selectedDay)) {
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                    }
                    // hourData is empty only for today from 23:40 on. In that case nothing is
                    // sent, but the dialog still closes.
                    if (hourData.isEmpty()) {
                        break;
                    }
                    int selectedHour = mHour.getSelected();
                    calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                    calendar.set(Calendar.MINUTE, Integer.valueOf(mMinute.getSelected()));
                    Date selectedDateTime = calendar.getTime();
                    mTeamCreateActivity.updateData(TeamCreate.TEAM_DATETIME, selectedDateTime);
                }
                break;

            default:
                break;
        }
        dismiss();
    }

    public void setTeamCreateActivity(TeamCreate teamCreateActivity) {
        this.mTeamCreateActivity = teamCreateActivity;
    }

}
