/*
 * Lets the user pick a birth date from year, month and day wheels and returns it through a
 * DialogCallback as a hyphen-joined string. The constructor fills the wheels with fixed number
 * lists and makes the dialog cancelable; onCreate sizes the window and attaches the button
 * listeners. setSelectedDate splits an incoming date on hyphens to preselect each wheel, and
 * submit joins the three selections back with hyphens, so both sides use the same year-month-day
 * layout.
 */
package wang.kaihei.app.widget.dialog;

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

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class SettingBirthdayDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.dialog_year)
    WheelView<String> wlYear;
    @Bind(R.id.dialog_month)
    WheelView<String> wlMonth;
    @Bind(R.id.dialog_day)
    WheelView<String> wlDay;

    private int requestCode;
    private DialogCallback callback;

    public SettingBirthdayDialog(Context ctx, int requestCode, DialogCallback callback) {
        super(ctx, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        View view = getLayoutInflater().inflate(R.layout.dialog_setting_date, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
        ButterKnife.bind(this, view);

        // initData must follow binding, since it writes into the bound wheels.
        initData();
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    private void initData() {
        // The upper bound is exclusive, so the year wheel lists "1916" to "2015", 100 entries.
        wlYear.setData(getNumberYear(2016));
        wlMonth.setData(getNumber(12));
        // The day wheel lists "1" to "31" for every month.
        wlDay.setData(getNumber(31));
    }

    /**
     * Produces unpadded strings "1" to text, e.g. getNumber(12) gives "1" through "12"; text of 0
     * or less gives an empty list.
     */
    private ArrayList<String> getNumber(int text) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= text; i++) {
            list.add(i + "");
        }
        return list;
    }

    private ArrayList<String> getNumberYear(int text) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1916; i < text; i++) {
            list.add(i + "");
        }
        return list;
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setSelectedDate(String birthday) {
        String[] dates = birthday.split("-");
        // Any split without exactly three parts, e.g. "1990/5/3" giving one part, falls back to
        // 1990-1-1.
        if (dates.length != 3) {
            wlYear.setDefault("1990");
            wlDay.setDefault("1");
            wlMonth.setDefault("1");
        } else {
            // Each part is passed on unchanged, so "1990-5-3" preselects year "1990", month "5"
            // and day "3" against the unpadded wheel entries.
            String[] year = parse(dates[0]);
            String[] month = parse(dates[1]);
            String[] day = parse(dates[2]);
            wlYear.setDefault(year[0]);
            wlDay.setDefault(day[0]);
            wlMonth.setDefault(month[0]);
        }
    }

    /**
     * Returns a two-slot array holding s in slot 0; slot 1 stays null and only slot 0 is read.
     */
    private String[] parse(String s) {
        String[] result = new String[2];
        result[0] = s;
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.submit_tv:
                if (callback != null) {
                    // Produces unpadded values such as "1990-5-3", the same shape setSelectedDate
                    // accepts.
                    String birthday = wlYear.getSelected() + "-" + wlMonth.getSelected() + "-" + wlDay.getSelected();
                    callback.onSelected(requestCode, birthday);
                }
                break;
        }
        // Reached for every click, so cancel and submit both close the dialog.
        dismiss();
    }
}
