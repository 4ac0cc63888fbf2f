/*
 * Bottom-anchored dialog with three wheels for choosing a time today or tomorrow in five-minute
 * steps, delivered as a Date through DialogCallback. initData splits hours and minute slots into
 * those still ahead of now and those already past. The day and hour listeners then move the past
 * values in and out of the shown lists, so today offers only future slots while tomorrow offers
 * all of them. setSelectedTime applies the same split to preselect a given date, and submit
 * rebuilds a Calendar from the three selections and passes it on with requestCode.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TimeDialog extends Dialog implements View.OnClickListener {
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.dialog_time_today)
    WheelView<String> mDay;
    @Bind(R.id.dialog_time_hour)
    WheelView<Integer> mHour;
    @Bind(R.id.dialog_time_minute)
    WheelView<String> mMinute;
    /**
     * Receives the chosen Date on submit; when it is null, submit only closes the dialog.
     */
    private DialogCallback callback;
    private int requestCode;
    /**
     * Hours and minute slots lying before now, which are left out while today is chosen. TreeSets
     * keep every list sorted and free of duplicates, so repeated addAll and removeAll calls as the
     * user switches wheels never repeat or reorder entries.
     */
    private Set<Integer> mTodayHiddenHour = new TreeSet<>();
    private Set<String> mTodayHiddenMinutes = new TreeSet<>();
    /**
     * Current contents of the hour and minute wheels; each wheel update copies them into a new
     * list.
     */
    private Set<Integer> hourData = new TreeSet<>();
    private Set<String> minuteData = new TreeSet<>();

    public TimeDialog(Context ctx, int requestCode, DialogCallback callback) {
        super(ctx, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_time, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views must be bound before initData and initView, which fill the wheels and attach their
        // listeners.
        ButterKnife.bind(this, contentView);
        super.setContentView(contentView);
        initData();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void initData() {
        Calendar calNow = Calendar.getInstance();
        final int currentHour = calNow.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = calNow.get(Calendar.MINUTE);
        ArrayList<String> todayData = new ArrayList<>();
        todayData.add("今天");
        todayData.add("明天");
        mDay.setData(todayData);
        // At 14:20, hours 0 to 13 go to the hidden set and 14 to 23 are shown; at 14:50, hour 14
        // is hidden as well.
        for (int i = 0; i < 24; i++) {
            if (i < currentHour || (i == currentHour && currentMinute >= 45)) {
                mTodayHiddenHour.add(i);
            } else {
                hourData.add(i);
            }
        }
        // Slots strictly earlier than the current minute are hidden and the rest are shown as
        // two-digit strings. At 14:20, slots 00 to 15 are hidden and 20 to 55 shown, while minute
        // 20 itself stays selectable.
        for (int i = 0; i < 60; i += 5) {
            if (currentMinute > i) {
                mTodayHiddenMinutes.add(String.format("%02d", i));
            } else {
                minuteData.add(String.format("%02d", i));
            }
        }
        // Once the current hour is hidden (from minute 45, and after minute 55 no slot is left),
        // the next hour, now the first offered, gets all twelve slots.
        if (minuteData.size() < 1 || mTodayHiddenHour.contains(currentHour)) {
            hourData.remove(currentHour);
            mTodayHiddenHour.add(currentHour);
            minuteData.addAll(mTodayHiddenMinutes);
            mTodayHiddenMinutes.clear();
        }
        // The wheels start on today, so they receive only the remaining values; from 23:45 on,
        // every hour is hidden and the hour wheel starts empty.
        mHour.setData(new ArrayList(hourData));
        mMinute.setData(new ArrayList(minuteData)); // 默认是"今天" 这里要剔除数据
    }

    private void initView() {
        submit_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Switching the day rebuilds both lists: today drops the hidden values and tomorrow
        // restores them. Both wheels then go back to index 0, where today's first hour matches the
        // trimmed minute list.
        mDay.setOnSelectListener(new WheelView.OnSelectListener<String>() {
            @Override
            @SuppressWarnings("unchecked")
            public void endSelect(int id, String text) {
                // There is nothing to swap when no hour or minute is hidden, which is only the case
                // at 00:00.
                if (mTodayHiddenHour.size() > 0 || mTodayHiddenMinutes.size() > 0) {
                    if (id == 0) { // 今天
                        hourData.removeAll(mTodayHiddenHour);
                        minuteData.removeAll(mTodayHiddenMinutes);
                    } else { // 明天 要显示全部时间
                        if (mTodayHiddenHour != null) hourData.addAll(mTodayHiddenHour);
                        if (mTodayHiddenMinutes != null) minuteData.addAll(mTodayHiddenMinutes);
                    }
                    mHour.setData(new ArrayList(hourData));
                    mMinute.setData(new ArrayList(minuteData));
                    mHour.setDefault(0);
                    mMinute.setDefault(0);
                    mHour.postInvalidate();
                    mMinute.postInvalidate();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mHour.setOnSelectListener(new WheelView.OnSelectListener<Integer>() {
            @Override
            public void endSelect(int id, Integer text) {
                // Only the first hour shown for today can be the current hour, so minutes are
                // trimmed there and restored for any later hour or for tomorrow. When nothing is
                // hidden, all twelve slots stay listed.
                if (mTodayHiddenMinutes.size() > 0) {
                    //今天 并且是剩余时间的第一项
                    if ((mDay.getSelectedId() == 0) && id == 0) {
                        minuteData.removeAll(mTodayHiddenMinutes);
                    } else {
                        minuteData.addAll(mTodayHiddenMinutes);
                    }
                    mMinute.setData(new ArrayList(minuteData));
                    mMinute.setDefault(0);
                    mMinute.postInvalidate();
                }
            }

            @Override
            public void selecting(int id, Integer text) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setSelectedTime(Date time) {
        int day = 0;
        Calendar calendar2Set = Calendar.getInstance();
        // This is read before setTime replaces the calendar's value, so it is the hour of now, not
        // of the given time.
        int currentHour = calendar2Set.get(Calendar.HOUR_OF_DAY);
        calendar2Set.setTime(time);
        Calendar calTmp = Calendar.getInstance();
        int date2set = calendar2Set.get(Calendar.DAY_OF_YEAR);
        // Only tomorrow is checked, so a date that is neither today nor tomorrow keeps day 0 and
        // is shown as today. DAY_OF_YEAR rolls over the year after add, so 31 December to 1
        // January still matches.
        if (date2set != calTmp.get(Calendar.DAY_OF_YEAR)) {
            for (int i = 1; i < 2; i++) {
                calTmp.add(Calendar.DAY_OF_YEAR, 1);
                if (date2set == calTmp.get(Calendar.DAY_OF_YEAR)) {
                    day = i;
                    break;
                }
            }
        }
        int hour = calendar2Set.get(Calendar.HOUR_OF_DAY);
        int minute = calendar2Set.get(Calendar.MINUTE);
        if (day != 0) {  // 非 "今天" 时间
            hourData.addAll(mTodayHiddenHour);
            minuteData.addAll(mTodayHiddenMinutes);
            mHour.setData(new ArrayList(hourData));
            mMinute.setData(new ArrayList(minuteData));
            mHour.postInvalidate();
            mMinute.postInvalidate();
        } else {
            hourData.removeAll(mTodayHiddenHour);
            mHour.setData(new ArrayList(hourData));
            // For a later hour today, every minute slot is offered; for the current hour, the past
            // slots are removed. At 14:20, a time of 16:00 shows all twelve slots and 14:30 shows
            // 20 to 55.
            if (hour != currentHour) {  // 今天 但是 选择了晚于当前时间
                if (hour != currentHour + 1 || !mTodayHiddenHour.contains(currentHour))//过滤当前时间+1小时的情况
                    minuteData.addAll(mTodayHiddenMinutes);
                mMinute.setData(new ArrayList(minuteData));
                mMinute.postInvalidate();
            } else { // 想选择早的时间,需要把之前的时间去除
                minuteData.removeAll(mTodayHiddenMinutes);
                mMinute.setData(new ArrayList(minuteData));
                mMinute.postInvalidate();
            }
        }

        mDay.setDefault(day);

        // Hidden hours run from 0 upward without gaps, so subtracting their count maps an hour to
        // its position in today's list. At 14:20, fourteen hours are hidden and 16 becomes index
        // 2. Tomorrow shows all 24 hours, so there the hour is its own index.
        int selectHourIndex = hour;
        if (day == 0 && mTodayHiddenHour.size() > 0) {
            selectHourIndex -= mTodayHiddenHour.size();
        }
        mHour.setDefault(selectHourIndex);

        int selectMinuteIndex = 0;
        // Finds the position of the minute in the sorted list. If the minute is not listed, the
        // first item is selected.
        for (String minStr : minuteData) {
            if (Integer.parseInt(minStr) == minute) {
                break;
            }
            ++selectMinuteIndex;
        }
        if (selectMinuteIndex >= minuteData.size()) selectMinuteIndex = 0;
        mMinute.setDefault(selectMinuteIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                if (callback != null) {
                    try {
                        // Starts from now, so seconds and milliseconds come from the current
                        // moment and only the day, hour and minute follow the wheels.
                        Calendar calendar = Calendar.getInstance();
                        Object selectedDay = mDay.getSelected();
                        if ("明天".equals(selectedDay)) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1); //加一天
                        }

                        // No result is sent when the hour wheel has no selection or the minute
                        // text is empty; the dialog still closes below.
                        if (mHour != null && mMinute != null && mHour.getSelected() != null) {
                            int hour = mHour.getSelected();
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            String minuteString = mMinute.getSelected();
                            if (!TextUtils.isEmpty(minuteString)) {
                                int minute = Integer.valueOf(minuteString);
                                calendar.set(Calendar.MINUTE, minute);
                                Date result = calendar.getTime();
                                callback.onSelected(requestCode, result);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Both buttons close the dialog, whether or not a result was sent.
        dismiss();
    }
}
