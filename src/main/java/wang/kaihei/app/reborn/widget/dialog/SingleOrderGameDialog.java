/*
 * Bottom dialog that lets the user pick one entry from a caller-supplied list of
 * SparringGameDataModel on a single wheel. The constructor stores the list, inflates and binds the
 * layout, fills the wheel and selects the first entry; setSelectedData can then move the
 * selection. Submit passes the wheel's current selection to the callback, cancel calls onCancel,
 * and both dismiss the dialog.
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

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;
import wang.kaihei.app.widget.wheelview.SparringGameWheelView;

public class SingleOrderGameDialog extends Dialog implements View.OnClickListener {


    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.wheel_view)
    SparringGameWheelView<SparringGameDataModel> wheelView;

    private int requestCode;
    /**
     * The list handed to the wheel in initView; the constructor must store it before calling
     * initView.
     */
    private List<SparringGameDataModel> data;
    private DialogCallback callback;
    public SingleOrderGameDialog(Context context, int requestCode, DialogCallback callback, List<SparringGameDataModel> data){
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        this.data = data;
        LayoutInflater inflater = getLayoutInflater();

        View contentView = inflater.inflate(R.layout.dialog_sparring_game, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(contentView);
        ButterKnife.bind(this, contentView);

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
    }

    private void initView() {
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        wheelView.setData(data);
        // Starts on the first entry until setSelectedData moves the selection.
        wheelView.setDefault(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_tv:
                if(callback != null){
                    callback.onSelected(requestCode,wheelView.getSelected());
                }
                break;
            case R.id.cancel_tv:
                // Unlike the other dialogs here, cancel notifies the callback through onCancel
                // with the same request code.
                if(callback != null){
                    callback.onCancel(requestCode);
                }
                break;
        }
        dismiss();
    }

    /**
     * The position is a wheel index into the list passed to the constructor.
     */
    public void setSelectedData(Integer selectedPosition) {
        wheelView.setDefault(selectedPosition);
    }
}
