/*
 * A full-width bottom dialog with a wheel of six position names. Submit sends the wheel's
 * getSelectedId to the TeamCreate given through setTeamCreateActivity, if one is set, and then
 * closes; cancel only closes. setSelectedData moves the wheel to a given entry, so the dialog can
 * reopen on an earlier pick.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;

import wang.kaihei.app.R;
import wang.kaihei.app.ui.TeamCreate;
import wang.kaihei.app.widget.wheelview.WheelView;

/**
 * 选择战队争霸中自己的位置: "看情况","上单","中单","打野","辅助","ADC"
 */
public class TeamPositionDialog extends Dialog implements View.OnClickListener {
  @BindView(id = R.id.dialog_team_position)
  private WheelView<String> mPosition;

  @BindView(id = R.id.cancel_tv, click = true)
  private TextView cancel_tv;

  @BindView(id = R.id.submit_tv, click = true)
  private TextView submit_tv;

  private TeamCreate mTeamCreateActivity;

  public TeamPositionDialog(Context context) {
    super(context, R.style.dialog_bottom);
    View contentView = getLayoutInflater().inflate(R.layout.dialog_team_position, null);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(contentView);

    AnnotateUtil.initBindView(this, contentView);

    initView();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setGravity(Gravity.BOTTOM);
    WindowManager win = getWindow().getWindowManager();
    Display display = win.getDefaultDisplay();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = display.getWidth();
    getWindow().setAttributes(lp);
  }

  private void initView() {
    setCanceledOnTouchOutside(true);// 设置边际外可点击关闭
    setCancelable(true); // 设置可以用“返回键”关闭dialog
    setCanceledOnTouchOutside(true);// 设置边际外可点击关闭

    // The order of this list fixes where each name sits on the wheel: "看情况" is first and "ADC" is
    // sixth.
    ArrayList<String> data = new ArrayList<>();
    data.add("看情况");
    data.add("上单");
    data.add("中单");
    data.add("打野");
    data.add("辅助");
    data.add("ADC");
    mPosition.setData(data);
    // The wheel starts on the first entry until setSelectedData moves it.
    mPosition.setDefault(0);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.submit_tv:
        // Without a host activity, submit just closes the dialog.
        if (mTeamCreateActivity != null) {
          mTeamCreateActivity.updateData(TeamCreate.TEAM_POSITION, mPosition.getSelectedId());
        }
        break;
    }
    // Runs for both cancel and submit.
    dismiss();
  }

  public void setTeamCreateActivity(TeamCreate aty) {
    this.mTeamCreateActivity = aty;
  }

  /**
   * The number is handed straight to the wheel's setDefault, which is the same call that selects
   * the starting entry in initView.
   */
  public void setSelectedData(Integer number) {
    mPosition.setDefault(number);
  }
}
