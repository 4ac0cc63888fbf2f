/*
 * Shows a title-less dialog with four wheels filled with two-digit hour and minute strings, placed
 * full width at the bottom of the screen in onCreate. setSelectedTime presets the wheels from a
 * "HH:mm-HH:mm" string. A click on submit joins the four selections and passes them with
 * requestCode to the callback; any other clicked view reports a cancel. Both paths dismiss the
 * dialog.
 */
package wang.kaihei.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

/**
 * Bottom picker for a start and an end time; submit reports "HH:mm-HH:mm", cancel reports the
 * cancel.
 */
public class SettingTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * The wheels hold zero-padded strings, so joining the selections directly yields a string such
     * as "09:05-18:30".
     */
    private final WheelView<String> startHour, startMinute, endHour, endMinute;
    /**
     * It is returned unchanged in every callback, so one callback can tell several dialogs apart.
     */
    private final int requestCode;
    private final DialogCallback callback;

    @SuppressWarnings("unchecked")
    public SettingTimeDialog(Context ctx, int requestCode, DialogCallback callback) {
        super(ctx);
        this.requestCode = requestCode;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_setting_time, null);
        // Content is set in the constructor, so the wheels can be found and filled before the
        // dialog is shown.
        super.setContentView(view);
        startHour = (WheelView<String>) view.findViewById(R.id.dialog_start_hour);
        startMinute = (WheelView<String>) view.findViewById(R.id.dialog_start_minute);
        endHour = (WheelView<String>) view.findViewById(R.id.dialog_end_hour);
        endMinute = (WheelView<String>) view.findViewById(R.id.dialog_end_minute);
        startHour.setData(numbers(24));
        endHour.setData(numbers(24));
        startMinute.setData(numbers(60));
        endMinute.setData(numbers(60));
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.submit_tv).setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // onCreate runs on the first show, and bottom gravity with full width make the dialog span
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }

    private static ArrayList<String> numbers(int max) {
        ArrayList<String> list = new ArrayList<>();
        // numbers(24) gives "00" to "23"; the padding makes values match parsed parts such as
        // "09".
        for (int i = 0; i < max; i++) list.add(String.format("%02d", i));
        return list;
    }

    /** Takes "HH:mm-HH:mm"; anything else selects 10:00-20:00. */
    public void setSelectedTime(String time) {
        // A null string, a missing "-" or ":" or too few parts throws, and the catch then resets
        // all four wheels, even ones already set. Trimming accepts "10:00 - 20:00".
        try {
            String[] parts = time.split("-");
            String[] start = parts[0].split(":");
            String[] end = parts[1].split(":");
            startHour.setDefault(start[0].trim());
            startMinute.setDefault(start[1].trim());
            endHour.setDefault(end[0].trim());
            endMinute.setDefault(end[1].trim());
        } catch (Exception e) {
            startHour.setDefault("10");
            startMinute.setDefault("00");
            endHour.setDefault("20");
            endMinute.setDefault("00");
        }
    }

    @Override
    public void onClick(View v) {
        // With a null callback, a click still dismisses the dialog.
        if (callback != null) {
            if (v.getId() == R.id.submit_tv) {
                callback.onSelected(requestCode, startHour.getSelected() + ":" + startMinute.getSelected()
                        + "-" + endHour.getSelected() + ":" + endMinute.getSelected());
            } else {
                callback.onCancel(requestCode);
            }
        }
        dismiss();
    }
}
