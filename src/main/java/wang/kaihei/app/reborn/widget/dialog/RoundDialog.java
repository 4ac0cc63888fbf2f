/*
 * Shows a full-width picker anchored to the bottom of the screen, whose wheel offers 1 to 10 of a
 * unit chosen by roundType: rounds for ROUND_TYPE_TIME and hours for any other value. The
 * constructor inflates and binds the layout, attaches the button listeners and fills the wheel
 * with the first entry selected; onCreate only widens the window. Submit passes the wheel's
 * selection and cancel passes a cancellation to DialogCallback with the caller's requestCode, and
 * either click dismisses.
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

import wang.kaihei.app.R;
import wang.kaihei.app.widget.wheelview.WheelView;

public class RoundDialog extends Dialog implements View.OnClickListener {

    /**
     * Unit selectors compared in initView and setRoundType. Only ROUND_TYPE_TIME is tested, so
     * unknown values behave like ROUND_TYPE_HOUR.
     */
    public static final int ROUND_TYPE_HOUR = 0x01; //小时
    public static final int ROUND_TYPE_TIME = 0x02; //局
    @Bind(R.id.wheel_view)
    WheelView<String> wheelView;
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    private int requestCode;
    private DialogCallback callback;
    /**
     * Backing list for the wheel's entries; initView fills it once and setRoundType rebuilds it.
     */
    private ArrayList<String> wheelViewData = new ArrayList<>();
    /**
     * This is only a default until the constructor assigns the caller's value.
     */
    private int roundType = ROUND_TYPE_HOUR;

    public RoundDialog(Context context, int requestCode, DialogCallback callback, int roundType) {
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        this.roundType = roundType;

        View contentView = getLayoutInflater().inflate(R.layout.dialog_round, null);
        // Requested before setContentView, as Android requires for window features. Binding after
        // setContentView still works because it reads contentView directly.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        initView();
    }

    public int getRoundType() {
        return roundType;
    }

    /**
     * Rebuilds the list for the new unit and hands it to the wheel again. It does not call
     * setDefault, so it does not reset any earlier selection.
     */
    public void setRoundType(int roundType) {
        this.roundType = roundType;
        // Clearing first matters because initView already added ten entries; without it, the wheel
        // would show twenty.
        wheelViewData.clear();
        if (ROUND_TYPE_TIME == roundType) {
            for (int i = 1; i <= 10; i++) {
                wheelViewData.add(i + "局");
            }
        } else {
            for (int i = 1; i <= 10; i++) {
                wheelViewData.add(i + "小时");
            }
        }
        wheelView.setData(wheelViewData);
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
    }

    private void initView() {

        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Builds ten entries, 1 through 10, each followed by the round or hour unit text.
        for (int i = 1; i <= 10; i++) {
            if (roundType == ROUND_TYPE_TIME) {
                wheelViewData.add(i + "局");
            } else {
                wheelViewData.add(i + "小时");
            }
        }
        wheelView.setData(wheelViewData);
        wheelView.setDefault(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                if (callback != null) {
                    // requestCode lets one callback tell this picker apart from the other pickers
                    // it serves.
                    callback.onSelected(requestCode, wheelView.getSelected());
                }
                break;
            case R.id.cancel_tv:
                if (callback != null) {
                    callback.onCancel(requestCode);
                }
                break;
        }

        // Every click dismisses the dialog, including when callback is null.
        this.dismiss();
    }

    /**
     * Selects by index in the ten entries, so 0 picks 1 of the unit and 9 picks 10.
     */
    public void setSelectedData(Integer selectedPosition) {
        wheelView.setDefault(selectedPosition);
    }
}
