/*
 * A picker dialog that sits at the bottom of the screen at full width. It shows a caller-supplied
 * list of service models on a wheel and reports the choice through DialogCallback, tagged with the
 * caller's request code. The constructor inflates the layout, binds the views and fills the wheel,
 * so everything is ready before show. onCreate only positions and sizes the window. Submit hands
 * the wheel's selected item to onSelected, cancel calls onCancel, and either button then closes
 * the dialog.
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

import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.account.model.SparringGameDataModel;
import wang.kaihei.app.widget.wheelview.SparringServiceWheelView;

public class SingleOrderSparringTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * Handed to the wheel once, in initView, during construction.
     */
    private List<SparringGameDataModel.ServiceModel> data;

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.wheel_view)
    SparringServiceWheelView<SparringGameDataModel.ServiceModel> wheelView;

    private DialogCallback callback;

    /**
     * Passed back unchanged in every callback, so one callback shared by several dialogs can tell
     * them apart.
     */
    private int requestCode;

    public SingleOrderSparringTypeDialog(Context context, int requestCode, DialogCallback callback, List<SparringGameDataModel.ServiceModel> data) {
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        this.data = data;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_round,null);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        super.setContentView(contentView);
        ButterKnife.bind(this,contentView);
        initView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口位于屏幕底部
        getWindow().setGravity(Gravity.BOTTOM);

        Window dialogWindow = getWindow();
        //设置Dialog的宽度为屏幕宽度
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Copies the default display's width into the window attributes, so the dialog spans the
        // screen instead of wrapping its content.
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }

    private void initView(){
        cancel_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);

        setCanceledOnTouchOutside(true);//点击外部取消显示

        //是否可以按“后退键”取消
        setCancelable(true);
        //点击外部是否可以取消
        setCanceledOnTouchOutside(true);

        wheelView.setData(data);
        // Starts on the first item; setSelectedData can move the wheel afterwards.
        wheelView.setDefault(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_tv:
                if (callback != null){
                    callback.onSelected(requestCode,wheelView.getSelected());
                }
                break;
            case R.id.cancel_tv:
                if (callback != null){
                    callback.onCancel(requestCode);
                }
                break;
            default:
                break;
        }
        // Runs after every click, so each button notifies the callback, if there is one, and then
        // closes the dialog. A null callback only closes it.
        dismiss();
    }

    /**
     * Moves the wheel to a position in data, replacing the position 0 that construction set.
     */
    public void setSelectedData(Integer selectedPosition) {
        wheelView.setDefault(selectedPosition);
    }
}
