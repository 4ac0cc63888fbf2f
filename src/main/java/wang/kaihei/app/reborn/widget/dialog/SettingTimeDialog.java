/*
 * Bottom dialog for picking a start-to-end time range, with hour and minute wheels for each end.
 * The constructor inflates and binds the layout, fills the wheels with zero-padded values and
 * makes the dialog cancelable. setSelectedTime positions the wheels from an "HH:MM-HH:MM" string,
 * and submit sends the picked range back in the same form, along with the request code.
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

public class SettingTimeDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;// 取消服务时间
    @Bind(R.id.submit_tv)
    TextView submit_tv;// 完成服务时间
    @Bind(R.id.dialog_start_hour)
    WheelView<String> startHour;// 选择小时
    @Bind(R.id.dialog_start_minute)
    WheelView<String> startMinute;// 选择分钟
    @Bind(R.id.dialog_end_hour)
    WheelView<String> endHour;// 选择小时
    @Bind(R.id.dialog_end_minute)
    WheelView<String> endMinute;// 选择分钟


    private int requestCode;
    private DialogCallback callback;

    public SettingTimeDialog(Context ctx, int requestCode, DialogCallback callback){
        super(ctx, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        LayoutInflater inflater = getLayoutInflater();

        View contentView = inflater.inflate(R.layout.dialog_setting_time, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        initData();
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        LayoutParams params = getWindow().getAttributes();
        params.width = d.getWidth();
        getWindow().setAttributes(params);

        // Listeners are attached on first show rather than in the constructor.
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }
    private void initData() {
        // Hours run from "00" to "23" and minutes from "00" to "59".
        startHour.setData(getNumber(24));
        endHour.setData(getNumber(24));
        startMinute.setData(getNumber(60));
        endMinute.setData(getNumber(60));
    }
    /**
     * Pads values under 10 with a leading zero, e.g. max 24 gives "00", "01", ..., "23".
     */
    private ArrayList<String> getNumber(int max) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            String str;
            if (i < 10) {
                str = "0" + i;
            } else {
                str = "" + i;
            }
            list.add(str);
        }
        return list;
    }
    private void initView(){
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Example: "09:30-18:00" selects 09:30 to 18:00. Any exception while splitting, such as a null
     * string or one with no "-" or ":", falls back to 10:00 to 20:00.
     */
    public void setSelectedTime(String time) {
        try{
            String[] times = time.split("-");
            String[] startTime = parse(times[0]);
            String[] endTime = parse(times[1]);
            startHour.setDefault(startTime[0]);
            startMinute.setDefault(startTime[1]);
            endHour.setDefault(endTime[0]);
            endMinute.setDefault(endTime[1]);
        }catch (Exception e){
            e.printStackTrace();
            startHour.setDefault("10");
            startMinute.setDefault("00");
            endHour.setDefault("20");
            endMinute.setDefault("00");
        }

    }
    /**
     * Trims both halves, so "9 : 30" yields {"9","30"}. Text with no ":" throws, and
     * setSelectedTime catches that.
     */
    private String[] parse(String time){
        String[] startTimes = time.split(":");
        String hour = startTimes[0].trim();
        String minute = startTimes[1].trim();

        return new String[]{hour,minute};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_tv:
                if(callback != null){
                    // Yields e.g. "09:30-18:00", the same shape setSelectedTime parses.
                    String selectedTime = startHour.getSelected()+":"+startMinute.getSelected()+"-"+endHour.getSelected()+":"+endMinute.getSelected();
                    callback.onSelected(requestCode,selectedTime);
                }
                break;
            case R.id.cancel_tv:
                break;
        }
        // Both buttons dismiss the dialog; only submit talks to the callback.
        dismiss();
    }


}
