/*
 * Centered confirm dialog with a title, a message, and confirm and cancel buttons. The constructor
 * inflates the layout, binds it and makes the dialog cancelable. onCreate attaches this class as
 * the click handler for both buttons. Chainable setters change texts, hide the cancel button, set
 * listeners or change cancelability. A tap on either button runs the matching listener, if one is
 * set, and then dismisses the dialog.
 */
package wang.kaihei.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ConfirmDialog extends Dialog implements OnClickListener {

    @Bind(R.id.title_tv) TextView title_tv;
    @Bind(R.id.ok_btn) Button ok_btn;
    @Bind(R.id.divider) View divider;
    @Bind(R.id.cancel_btn) Button cancel_btn;
    @Bind(R.id.tips_tv) TextView tips_tv;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    /**
     * The dialog starts closable by the back key and by touches outside it; setIsCancelable can
     * turn both off together.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.dialog_common);
        View mIView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mIView);
        ButterKnife.bind(this, mIView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        ok_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    /**
     * This String overload sets the title_tv text, not the window title. An argument of static
     * type String picks this overload over Dialog.setTitle(CharSequence).
     */
    public ConfirmDialog setTitle(String title){
        title_tv.setText(title);
        return this;
    }

    /** 设置确定按钮文字 */
    public ConfirmDialog setConfirmText(String text) {
        ok_btn.setText(text);
        return this;
    }

    /** 设置取消按钮文字 */
    public ConfirmDialog setCancelText(String text) {
        cancel_btn.setText(text);
        return this;
    }

    /** 设置中央内容区文字 */
    public ConfirmDialog setMsg(String msg) {
        tips_tv.setText(msg);
        return this;
    }

    /** 设置取消按钮是否可见 */
    public ConfirmDialog cancelVisible(boolean visibleFlag) {
        // The divider is hidden together with the cancel button, so no separator is left next to
        // the single confirm button.
        cancel_btn.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
        divider.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 取消按钮点击监听 */
    public ConfirmDialog setCancelListener(View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
        return this;
    }

    /** 设置确定按钮监听 */
    public ConfirmDialog setOkListener(View.OnClickListener onClickListener) {
        this.okListener = onClickListener;
        return this;
    }

    /** 是否能关闭 */
    public ConfirmDialog setIsCancelable(boolean isCancelable) {
        // Sets back-key and outside-touch closing together. Passing false leaves only the two
        // buttons able to close the dialog.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                if (okListener != null) {
                    okListener.onClick(v);
                }
                break;
            case R.id.cancel_btn:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
            default:
                break;
        }
        // Runs after either button's listener, so the dialog always closes once a button is
        // tapped.
        dismiss();
    }
}
