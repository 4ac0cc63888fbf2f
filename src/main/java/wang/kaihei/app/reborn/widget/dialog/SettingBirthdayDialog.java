/*
 * Bottom dialog with year, month and day wheels for picking a birthday. The constructor inflates
 * and binds the layout, fills the wheels with fixed ranges and makes the dialog cancelable.
 * setSelectedDate moves the wheels to a "year-month-day" string, and submit reports the wheels'
 * values in that same form through the callback, along with the request code.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class SettingBirthdayDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;// 取消
    @Bind(R.id.submit_tv)
    TextView submit_tv;// 完成
    @Bind(R.id.dialog_year)
    WheelView<String> wlYear;// 选择年
    @Bind(R.id.dialog_month)
    WheelView<String> wlMonth;// 选择月
    @Bind(R.id.dialog_day)
    WheelView<String> wlDay;// 选择日


    private int requestCode;
    private DialogCallback callback;

    public SettingBirthdayDialog(Context ctx, int requestCode, DialogCallback callback){
        super(ctx, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        LayoutInflater inflater = getLayoutInflater();

        View contentView = inflater.inflate(R.layout.dialog_setting_date, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // initData fills the wheels before any setSelectedDate call tries to pick an entry in
        // them.
        initData();
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs on first show: the window sits at the bottom at full display width, and only here
        // do the buttons get their click listener.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        LayoutParams params = getWindow().getAttributes();
        params.width = d.getWidth();
        getWindow().setAttributes(params);

        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }
    private void initData() {
        // Years run from 1916 to 2015, because the loop stops before max and leaves 2016 out.
        wlYear.setData(getNumberYear(2016));
        wlMonth.setData(getNumber(12));
        wlDay.setData(getNumber(31));
    }
    /**
     * Yields "1" to max with no leading zero, e.g. max 12 gives "1" through "12".
     */
    private ArrayList<String> getNumber(int max) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {

            if (i < 10) {
                String str = "0" + i;
            } else {
                String str = "" + i;
            }
            String str = "" + i;
            list.add(str);
        }
        return list;
    }
    private ArrayList<String> getNumberYear(int max) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1916; i < max; i++) {

            if (i < 10) {
                String str = "0" + i;
            } else {
                String str = "" + i;
            }
            String str = "" + i;
            list.add(str);
        }
        return list;
    }
    private void initView(){
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * A string that does not split into exactly three parts on "-", such as "", selects 1990-1-1.
     * Otherwise each part goes to its wheel as is, so it has to match the unpadded entries, e.g.
     * "1990-5-3".
     */
    public void setSelectedDate(String time) {
        String[] times = time.split("-");
        if(times.length != 3){
            wlYear.setDefault("1990");
            wlDay.setDefault("1");
            wlMonth.setDefault("1");
        }else{
            String[] selectedYear = parse(times[0]);
            String[] selectedMonth = parse(times[1]);
            String[] selectedDay = parse(times[2]);
            wlYear.setDefault(selectedYear[0]);
            wlDay.setDefault(selectedDay[0]);
            wlMonth.setDefault(selectedMonth[0]);
        }
    }
    /**
     * Returns the text unchanged in slot 0; slot 1 is always null and no caller reads it.
     */
    private String[] parse(String time){
        return new String[]{time,null};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_tv:
                if(callback != null){
                    // Builds e.g. "1990-5-3", the same unpadded form setSelectedDate accepts.
                    String selectedDate = wlYear.getSelected()+"-"+wlMonth.getSelected()+"-"+wlDay.getSelected();
                    callback.onSelected(requestCode,selectedDate);
                }
                break;
            case R.id.cancel_tv:
                break;
        }
        // Both buttons close the dialog; cancel sends nothing to the callback.
        dismiss();
    }


}
