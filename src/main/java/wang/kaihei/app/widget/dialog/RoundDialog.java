/*
 * Shows a dialog pinned to the bottom of the screen at full screen width, with a wheel of hour
 * choices labelled "1小时" to "5小时" and cancel and submit buttons, reporting the outcome through a
 * DialogCallback tagged with the caller's request code. The constructor inflates the layout, binds
 * the views and fills the wheel, so setSelectedData works before show; onCreate only sizes and
 * places the window. Each button click reports to the callback when one is set, then dismisses the
 * dialog.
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

public class RoundDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.wheel_view)
    WheelView<String> wheelView;

    private int requestCode;
    private DialogCallback callback;

    public RoundDialog(Context context, int requestCode, DialogCallback callback) {
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        View view = getLayoutInflater().inflate(R.layout.dialog_round, null);
        // The window feature has to be requested before content is set, so this call stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
        // Binding must follow inflation and precede initView, which dereferences the bound views.
        ButterKnife.bind(this, view);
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
    }

    private void initView() {
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ArrayList<String> list = new ArrayList<>();
        // Builds five labels, i = 1 gives "1小时" up to i = 5 giving "5小时"; a wheel index is
        // therefore the hour count minus one.
        for (int i = 1; i <= 5; i++) {
            list.add(i + "小时");
        }
        this.wheelView.setData(list);
        // Preselects index 0, the "1小时" entry, until setSelectedData overrides it.
        this.wheelView.setDefault(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (callback != null) {
                    callback.onCancel(requestCode);
                }
                break;
            case R.id.submit_tv:
                if (callback != null) {
                    // Sends the wheel's current selection, not its index, together with the
                    // request code.
                    callback.onSelected(requestCode, this.wheelView.getSelected());
                }
                break;
        }
        // Reached for every click, including ids not handled above, so the dialog always closes
        // after a button press.
        dismiss();
    }

    /**
     * Takes a wheel index, not an hour count: passing 2 preselects "3小时".
     */
    public void setSelectedData(Integer selectedData) {
        this.wheelView.setDefault(selectedData);
    }
}
