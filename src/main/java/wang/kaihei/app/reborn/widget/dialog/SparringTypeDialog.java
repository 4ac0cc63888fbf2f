/*
 * A bottom-aligned, full-width dialog for choosing a sparring service type from the
 * application-wide list. The choice is reported through DialogCallback along with the caller's
 * request code. Construction inflates the layout, binds the views, wires both buttons and fills
 * the wheel, and onCreate only sizes and places the window. Submit sends the selected entry to
 * onSelected, cancel calls onCancel, and both buttons dismiss the dialog.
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

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.business.bean.sparring.model.SparringServiceType;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.widget.wheelview.WheelView;

public class SparringTypeDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.submit_tv)
    TextView submit_tv;
    @Bind(R.id.wheel_view)
    WheelView<SparringServiceType> wheelView;

    private DialogCallback callback;

    /**
     * Returned unchanged with each callback, so the receiver can tell which request the result
     * belongs to.
     */
    private int requestCode;

    public SparringTypeDialog(Context context, int requestCode, DialogCallback callback){
        super(context, R.style.dialog_bottom);
        this.requestCode = requestCode;
        this.callback = callback;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_round,null);
        // Has to run before setContentView, because Android refuses window feature requests once
        // content is set.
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
        // Sets the window width to the display width so the dialog spans the whole screen.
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

        // Reads the list from the application singleton at construction, so the wheel shows
        // whatever that list holds when the dialog is built.
        wheelView.setData(KaiheiApplication.getInstance().getSparringServiceList());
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
        // Reached after either button, so every click closes the dialog, with or without a
        // callback.
        dismiss();
    }

    /**
     * Moves the wheel to the given position; construction has already selected 0.
     */
    public void setSelectedData(Integer selectedPosition) {
        wheelView.setDefault(selectedPosition);
    }
}
