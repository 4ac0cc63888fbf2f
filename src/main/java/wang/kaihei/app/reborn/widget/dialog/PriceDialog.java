/*
 * Shows a full-width price picker anchored to the bottom of the screen, whose wheel lists fixed
 * price steps with a per-hour unit. The constructor inflates and binds the layout, fills the wheel
 * and selects its first entry. The cancel and submit listeners are attached only in onCreate, when
 * the dialog is first shown. Submit reports the wheel's selection and cancel reports a
 * cancellation, both tagged with the caller's requestCode through DialogCallback, and either one
 * dismisses.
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

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class PriceDialog extends Dialog implements View.OnClickListener {

    /**
     * Suffix appended to each price number to form the wheel's entries.
     */
    public static final String PRICE_UNIT = "元/小时";

    @Bind(R.id.wheel_view)
    WheelView<String> wheelView;
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;

    private int requestCode;
    private DialogCallback callback;

    public PriceDialog(Context context, int requestCode, DialogCallback callback) {
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;

        View contentView = getLayoutInflater().inflate(R.layout.dialog_price, null);
        ButterKnife.bind(this, contentView);
        // Requested before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);

        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ArrayList<String> data = new ArrayList<>();
        // Counts from 15 to 200 in steps of 5, giving (200 - 15) / 5 + 1 = 38 entries, such as 15,
        // 20 and 200, each followed by the unit.
        for (int i = 15; i <= 200; i += 5) {
            data.add(i + PRICE_UNIT);
        }
        wheelView.setData(data);
        wheelView.setDefault(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                if (callback != null) {
                    // The wheel's current selection is passed as the Object argument, along with
                    // requestCode so one callback can tell several pickers apart.
                    callback.onSelected(requestCode, wheelView.getSelected());
                }
                break;
            case R.id.cancel_tv:
                if (callback != null) {
                    callback.onCancel(requestCode);
                }
                break;
        }

        // Both buttons dismiss the dialog, whether or not a callback was supplied.
        dismiss();
    }

    /**
     * Selects by position in the 38-entry list; for example, 1 picks the 20 entry.
     */
    public void setSelectedData(Integer selectedPosition) {
        wheelView.setDefault(selectedPosition);
    }

    public void setSelectedData(String selectedData) {
        // A null or empty string selects the first entry instead of being looked up in the wheel.
        if (TextUtils.isEmpty(selectedData)){
            wheelView.setDefault(0);
        }else {
            wheelView.setDefault(selectedData);
        }
    }
}
