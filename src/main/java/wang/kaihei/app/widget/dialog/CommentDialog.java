/*
 * Centered rating dialog with a title, a two-option radio group, and confirm and cancel buttons.
 * The constructor inflates and binds the layout. onCreate then attaches the click handlers and a
 * RadioGroup listener that stores the choice in type: "1" for button_good and "2" for
 * button_not_good. On confirm, type goes to MyListener.refreshActivity before okListener runs.
 * Every setter returns this, so calls can be chained.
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
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class CommentDialog extends Dialog implements OnClickListener {
    @Bind(R.id.title_tv) TextView dialogTitle;
    @Bind(R.id.rg_comment) RadioGroup layoutComment;
    @Bind(R.id.button_good) RadioButton btnKaopu;
    @Bind(R.id.button_not_good) RadioButton btnBuKaopu;
    @Bind(R.id.ok_btn) Button btnOK;
    @Bind(R.id.cancel_btn) Button btnCancel;
    /**
     * May be null, in which case confirming reports no rating.
     */
    MyListener mMyListener;

    /**
     * Null until a radio option is checked; after that it keeps the last recognized choice.
     */
    private String type;

    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    /**
     * onCreate attaches this listener only once, when the dialog is first created. Set it through
     * setRadioButtonListener before the first show, or it is never attached.
     */
    private CompoundButton.OnCheckedChangeListener radioListener;

    public CommentDialog(Context context, MyListener iListener) {
        // A theme of 0 makes Dialog use the default dialog theme from the context.
        this(context, iListener, 0);
    }

    public CommentDialog(Context context, MyListener iListener, int theme) {
        super(context, theme);
        mMyListener = iListener;
        View mIView = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mIView);
        ButterKnife.bind(this, mIView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        btnOK.setOnClickListener(this);

        // If no radio listener was set, this passes null, which leaves the buttons without a
        // listener.
        btnBuKaopu.setOnCheckedChangeListener(radioListener);
        btnKaopu.setOnCheckedChangeListener(radioListener);

        layoutComment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The two ifs are separate checks. A checkedId of -1, which RadioGroup reports
                // when the selection is cleared, matches neither, so type keeps its previous
                // value.
                if (btnKaopu.getId() == checkedId) {
                    type = "1";
                }
                if (btnBuKaopu.getId() == checkedId) {
                    type = "2";
                }
            }
        });

        btnCancel.setOnClickListener(this);
    }

    /** 设置确定按钮文字 */
    public CommentDialog setConfirmText(String text) {
        // The bound views exist from construction onward, so these text setters work before the
        // dialog is shown.
        btnOK.setText(text);
        return this;
    }

    /** 设置取消按钮文字 */
    public CommentDialog setCancelText(String text) {
        btnCancel.setText(text);
        return this;
    }

    /** 设置中央内容区文字 */
    public CommentDialog setMsg(String msg) {
        dialogTitle.setText(msg);
        return this;
    }

    /** 取消按钮点击监听 */
    public CommentDialog setCancelListener(View.OnClickListener onClickListener) {
        // Both button listeners are read at click time, so they can be set before or after the
        // dialog is shown.
        this.cancelListener = onClickListener;
        return this;
    }

    /** 设置确定按钮监听 */
    public CommentDialog setOkListener(View.OnClickListener onClickListener) {
        this.okListener = onClickListener;
        return this;
    }

    /** 设置RadioButton的选择监听 */
    public CommentDialog setRadioButtonListener(
            CompoundButton.OnCheckedChangeListener checkedListener) {
        radioListener = checkedListener;
        return this;
    }

    /**
     * Confirm passes type, possibly null, to mMyListener and runs okListener, and cancel runs
     * cancelListener. Both close the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                if (mMyListener != null) {
                    // The rating is delivered before okListener runs, so okListener can rely on
                    // the refresh having been triggered.
                    mMyListener.refreshActivity(type);
                }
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
        // Both buttons close the dialog after their listeners return.
        dismiss();
    }
}
