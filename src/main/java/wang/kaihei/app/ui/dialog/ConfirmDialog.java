/*
 * Shows a centered yes/no dialog whose views are bound from an inflated layout in the constructor.
 * Callers chain setMsg, cancelVisible and the two listener setters, then show it. A tap on either
 * bound button runs the matching listener, if one is set, and then dismisses the dialog, so a
 * listener never has to close it itself.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
  @BindView(id = R.id.tips_tv)
  private TextView tips_tv;

  @BindView(id = R.id.divider)
  private View divider;

  @BindView(id = R.id.cancel_btn, click = true)
  private Button cancel_btn;

  @BindView(id = R.id.ok_btn, click = true)
  private Button ok_btn;

  /**
   * Both listeners are optional; when one is null, its button only closes the dialog.
   */
  private View.OnClickListener cancelListener;
  private View.OnClickListener okListener;

  public ConfirmDialog(Context context) {
    super(context, R.style.dialog_common);
    View contentView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(contentView);

    // Fills the @BindView fields from contentView; the buttons marked click = true send their taps
    // to onClick below, since nothing else here registers this as their listener.
    AnnotateUtil.initBindView(this, contentView);

    setCanceledOnTouchOutside(true);// 设置边际外可点击关闭
    setCancelable(true); // 设置可以用“返回键”关闭dialog
    setCanceledOnTouchOutside(true);// 设置边际外可点击关闭
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setGravity(Gravity.CENTER);
  }

  public ConfirmDialog setMsg(String str) {
    tips_tv.setText(str);
    return this;
  }

  public ConfirmDialog cancelVisible(boolean isVisible) {
    // The divider is hidden together with the cancel button, so the ok button is not left beside a
    // lone separator.
    cancel_btn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    return this;
  }

  public ConfirmDialog setCancelListener(View.OnClickListener cancelListener) {
    this.cancelListener = cancelListener;
    return this;
  }

  public ConfirmDialog setOkListener(View.OnClickListener okListener) {
    this.okListener = okListener;
    return this;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_btn:
        if (cancelListener != null) {
          cancelListener.onClick(v);
        }
        break;
      case R.id.ok_btn:
        if (okListener != null) {
          okListener.onClick(v);
        }
        break;
    }
    // Runs for every click, after the listener, so the dialog closes whichever button was pressed.
    dismiss();
  }
}
