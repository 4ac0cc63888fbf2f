/*
 * A bottom sheet for choosing a team start time: today or tomorrow, an hour, and a 5-minute slot.
 * The result goes to CreateFriendTeamActivity. initData fills the three wheels and records which
 * hours and minutes are too soon to offer today. hourData and minuteData are shared sets: the day
 * listener, the hour listener and setSelectedTime add the hidden values back or remove them, then
 * reload the wheels from the sets. Construction fills the wheels, onCreate sizes the window and
 * wires the buttons, and submit does nothing until setTeamCreateActivity has been called.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import wang.kaihei.app.ui.kaihei.CreateFriendTeamActivity;
import wang.kaihei.app.widget.wheelview.WheelView;

public class TeamTimeDialog extends Dialog
        implements View.OnClickListener{

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.dialog_team_time_today)
    WheelView<String> mDay;
    @Bind(R.id.dialog_team_time_hour)
    WheelView<Integer> mHour;
    @Bind(R.id.dialog_team_time_minute)
    WheelView<String> mMinute;


    private CreateFriendTeamActivity mTeamCreateActivity;

    /**
     * Today's hours and minute slots that are too close to now. initData fills them once, and
     * nothing changes them afterwards.
     */
    private Set<Integer> mTodayHiddenHour = new TreeSet<>();
    private Set<String> mTodayHiddenMinutes = new TreeSet<>();
    /**
     * The values currently on the hour and minute wheels. TreeSet keeps them in ascending order,
     * and zero-padded two-digit strings sort the same way as their numbers.
     */
    private Set<Integer> hourData = new TreeSet<>();
    private Set<String> minuteData = new TreeSet<>();


    public TeamTimeDialog(Context context) {
        super(context, R.style.dialog_bottom);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_team_time,null);
        // Must precede setContentView, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        super.setContentView(contentView);
        ButterKnife.bind(this,contentView);
        // The wheels are filled at construction, so they reflect the time the dialog was built,
        // not the time it is shown.
        initData();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);

        Window dialogWindow = getWindow();
        //设置Dialog的宽度为屏幕宽度
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);

        // The buttons get their listeners here, so clicks are handled only once show has created
        // the dialog.
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    private void initData() {
        Calendar calNow = Calendar.getInstance();
        int currentHour = calNow.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calNow.get(Calendar.MINUTE);
        ArrayList<String> todayData = new ArrayList<>();
        todayData.add("今天");
        todayData.add("明天");
        // Index 0 is today and index 1 is tomorrow. Both listeners and setSelectedTime depend on
        // this order.
        mDay.setData(todayData);

        // Hides past hours, and the current hour from :40 on, since no slot 15 minutes ahead
        // remains in it. At 14:50, hours 0 to 14 are hidden.
        for (int i = 0; i < 24; i++){
            if (i < currentHour || (i == currentHour && currentMinute >= 40)){
                mTodayHiddenHour.add(i);
            } else {
                hourData.add(i);
            }
        }
        mHour.setData(new ArrayList<Integer>(hourData));

        // Hides minute slots less than 15 minutes away; these slots belong to the first hour still
        // open today. At 14:20 it hides 00 to 35 and keeps 40 to 55. At 14:50, hour 14 is already
        // hidden, and (50+15)%60=5 hides 00 and 05 of hour 15. From :40 to :44 nothing is hidden,
        // because 15:00 is already at least 16 minutes away.
        for (int i = 0; i < 60; i += 5){
            if ((currentMinute < 40 && i <= currentMinute + 15)
                    || (currentMinute >= 45 && i <= (currentMinute + 15) % 60)){
                mTodayHiddenMinutes.add(String.format("%02d",i));
            }else {
                minuteData.add(String.format("%02d",i));
            }
        }
        mMinute.setData(new ArrayList<String>(minuteData));
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        //是否可以按“后退键”取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Choosing today removes the hidden values. Choosing tomorrow restores all 24 hours and
        // all twelve slots. Either way, both wheels then jump back to their first entry.
        mDay.setOnSelectListener(new WheelView.OnSelectListener<String>() {
            @Override
            public void endSelect(int id, String text) {
                // Only acts when today has hidden hours or minutes; otherwise both days already
                // show every slot.
                if (mTodayHiddenHour.size() > 0 || mTodayHiddenMinutes.size() > 0) {
                    if (id == 0) {
                        hourData.removeAll(mTodayHiddenHour);
                        minuteData.removeAll(mTodayHiddenMinutes);
                    } else {
                        hourData.addAll(mTodayHiddenHour);
                        minuteData.addAll(mTodayHiddenMinutes);
                    }
                    mHour.setData(new ArrayList<Integer>(hourData));
                    mMinute.setData(new ArrayList<String>(minuteData));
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
        // Hidden minutes belong only to index 0 of today's hour list, the first open hour. They
        // are removed there and restored for any other hour or for tomorrow. At 14:20, picking 14
        // leaves 40 to 55, while picking 15 shows all twelve slots.
        mHour.setOnSelectListener(new WheelView.OnSelectListener<Integer>() {
            @Override
            public void endSelect(int id, Integer text) {
                if (mTodayHiddenMinutes.size() > 0) {
                    if (mDay.getSelectedId() == 0 && id == 0) {
                        minuteData.removeAll(mTodayHiddenMinutes);
                    } else {
                        minuteData.addAll(mTodayHiddenMinutes);
                    }
                    mMinute.setData(new ArrayList<String>(minuteData));
                    mMinute.setDefault(0);
                    mMinute.postInvalidate();
                }
            }

            @Override
            public void selecting(int id, Integer text) {

            }
        });
    }

    /**
     * Points all three wheels at a given time, or at now when the date is null. It first rebuilds
     * the hour and minute sets to match that day and hour.
     */
    public void setSelectedTime(Date selectedDate){
        Calendar calendar2Set = Calendar.getInstance();
        // Read before setTime replaces the calendar's time, so it holds the real current hour for
        // the comparisons in the today branch.
        int currentHour = calendar2Set.get(Calendar.HOUR_OF_DAY);
        if (selectedDate != null){
            calendar2Set.setTime(selectedDate);
        }

        int day = 0; //0今天，1明天
        Calendar calTmp = Calendar.getInstance();
        int date2set = calendar2Set.get(Calendar.DAY_OF_YEAR);
        if (date2set == calTmp.get(Calendar.DAY_OF_YEAR)){
            day = 0;
        }else {
            // Only tomorrow is tested here, so a date that is neither today nor tomorrow keeps day
            // at 0.
            for (int i = 1; i < 2; i++){
                calTmp.add(Calendar.DAY_OF_YEAR, 1);
                if (date2set == calTmp.get(Calendar.DAY_OF_YEAR)){
                    day = i;
                    break;
                }
            }
        }
        int hour = calendar2Set.get(Calendar.HOUR_OF_DAY);
        int minute = calendar2Set.get(Calendar.MINUTE);
        if (day != 0) {
            hourData.addAll(mTodayHiddenHour);
            minuteData.addAll(mTodayHiddenMinutes);
            mHour.setData(new ArrayList<Integer>(hourData));
            mMinute.setData(new ArrayList<String>(minuteData));
            mHour.postInvalidate();
            mMinute.postInvalidate();
        } else {
            hourData.removeAll(mTodayHiddenHour);
            mHour.setData(new ArrayList<Integer>(hourData));
            mHour.postInvalidate();
            if (hour == currentHour) {
                minuteData.removeAll(mTodayHiddenMinutes);
                mMinute.setData(new ArrayList<String>(minuteData));
                mMinute.postInvalidate();
            } else {
                // Outside the current hour, minuteData is left unchanged only when the chosen hour
                // is the next one and the current hour is itself hidden. In that case the next
                // hour is the first open one, and the hidden slots apply to it. Otherwise every
                // slot comes back.
                if (hour != currentHour + 1 || !mTodayHiddenHour.contains(currentHour))
                    minuteData.addAll(mTodayHiddenMinutes);
                mMinute.setData(new ArrayList<String>(minuteData));
                mMinute.postInvalidate();
            }
        }
        mDay.setDefault(day);
        // Every hidden hour comes before the visible ones, so subtracting their count gives the
        // wheel index. At 14:50, with 0 to 14 hidden, 16:00 maps to index 16 - 15 = 1. For
        // tomorrow all 24 hours are shown, so the index is the hour itself.
        int selectHourIndex = hour;
        if (day == 0 && mTodayHiddenHour.size() > 0){
            selectHourIndex = hour - mTodayHiddenHour.size();
        }
        mHour.setDefault(selectHourIndex);
        // With all twelve slots and minute 33, seven slots (00 to 30) come first, giving index 7,
        // which is "35". Minute 58 passes every slot, reaches 12 and falls back to 0.
        int selectMinuteIndex = 0;
        // Picks the first slot at or after the minute, or the first slot if none is.
        for (String m : minuteData){
            if (Integer.parseInt(m) >= minute)
                break;
            selectMinuteIndex += 1;
        }
        if (selectMinuteIndex >= minuteData.size())
            selectMinuteIndex = 0;
        mMinute.setDefault(selectMinuteIndex);
    }

    @Override
    public void onClick(View v) {
        // Every click ends in dismiss. The cancel button has no case of its own, so it only closes
        // the dialog.
        switch (v.getId()){
            case R.id.submit_tv:
                if (mTeamCreateActivity != null) {
                    Calendar calendar = Calendar.getInstance();
                    Object selectedDay = mDay.getSelected();
                    // The day wheel holds labels, so tomorrow is recognized by comparing against
                    // its text and adding one day.
                    if ("明天".equals(selectedDay)){
                        calendar.add(Calendar.DAY_OF_YEAR,1);
                    }
                    // When there are no hours to choose from, break leaves only the switch: the
                    // update is skipped but the dialog still closes.
                    if (hourData.isEmpty()) {
                        break;
                    }
                    int selectedHour = mHour.getSelected();
                    // Only the hour and minute are set, so seconds and milliseconds keep the
                    // values getInstance took from the clock. A slot such as "05" parses to 5.
                    calendar.set(Calendar.HOUR_OF_DAY,selectedHour);
                    calendar.set(Calendar.MINUTE,Integer.valueOf(mMinute.getSelected()));
                    Date selectedDateTime = calendar.getTime();
                    mTeamCreateActivity.updateData(CreateFriendTeamActivity.TEAM_DATETIME,selectedDateTime);
                }
                break;
        }
        dismiss();
    }

    /**
     * Until this is set, submit only closes the dialog.
     */
    public void setTeamCreateActivity(CreateFriendTeamActivity atv){
        mTeamCreateActivity = atv;
    }
}
