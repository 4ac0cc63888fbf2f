/*
 * A full-width bottom dialog that shows every team tag from AppConfig as a toggleable label in a
 * FlowLayout, with at most four picked by tapping. Selection is tracked both by selectedCount and
 * by mSelectedTags; each toggle and setSelectedData change both together. Submit passes the list
 * to the TeamCreate given through setTeamCreateActivity, which must be set before submit, and any
 * click reaching onClick closes the dialog.
 */
package wang.kaihei.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import wang.kaihei.app.AppConfig;
import wang.kaihei.app.R;
import wang.kaihei.app.ui.TeamCreate;
import wang.kaihei.app.ui.widget.FlowLayout;

/**
 * 选择战队风格
 * 不能超过4个
 */
public class TeamLabelDialog extends Dialog implements View.OnClickListener {
  @BindView(id = R.id.label_fl)
  private FlowLayout labelLayout;

  @BindView(id = R.id.cancel_tv, click = true)
  private TextView cancel_tv;

  @BindView(id = R.id.submit_tv, click = true)
  private TextView submit_tv;

  private TeamCreate mTeamCreateActivity;
  /**
   * Always equals mSelectedTags.size(); tap toggles keep it at four or less.
   */
  private int selectedCount = 0;
  private List<String> mSelectedTags = new ArrayList<>(); // 存储已选择的标签
  public TeamLabelDialog(Context context) {
    super(context, R.style.dialog_bottom);
    View contentView = getLayoutInflater().inflate(R.layout.dialog_team_label, null);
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

    List<String> teamTags = AppConfig.getInstance().getTeamTags();
    final Context ctx = getContext();
    LayoutInflater mInflater = LayoutInflater.from(getContext());
    for (String data : teamTags) {
      // Inflating against labelLayout with attachToRoot false gives the view FlowLayout layout
      // params without adding it; addView below adds it.
      final TextView tv = (TextView)mInflater.inflate(R.layout.dialog_team_label_item, labelLayout, false);
      tv.setText(data);
      tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The selected state of the view decides the direction of the toggle; the count check
          // guards against going below zero.
          if (tv.isSelected()) {
            if (selectedCount > 0) {
              // cor4 marks an unselected label and cor2 a selected one; setSelectedData uses the
              // same pair.
              tv.setTextColor(ctx.getResources().getColor(R.color.cor4));
              tv.setSelected(false);
              selectedCount--;
              mSelectedTags.remove(tv.getText().toString());
            }
          } else {
            // Cap of four: with four labels already chosen, tapping a fifth shows the hint and
            // changes nothing, so the count stays at 4.
            if (selectedCount < 4) {
              tv.setTextColor(ctx.getResources().getColor(R.color.cor2));
              tv.setSelected(true);
              selectedCount++;
              mSelectedTags.add(tv.getText().toString());
            } else {
              ViewInject.toast(R.string.team_create_label_hint);
            }
          }
        }
      });

      labelLayout.addView(tv);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.submit_tv:
        // Hands over the dialog's own list object; later toggles in this dialog modify that same
        // list.
        mTeamCreateActivity.updateData(TeamCreate.TEAM_LABEL, mSelectedTags);
        break;
    }
    dismiss();
  }

  public void setTeamCreateActivity(TeamCreate aty) {
    this.mTeamCreateActivity = aty;
  }

  /**
   * Restores an earlier choice by matching label text. A tag with no matching view is still
   * counted and kept, and this path does not apply the four-label cap.
   */
  public void setSelectedData(@NonNull List<String> tags) {
    mSelectedTags.clear();
    selectedCount = tags.size();
    // On an empty list the count and the list are reset, and every label view loses its
    // highlight.
    if (!tags.isEmpty()) mSelectedTags.addAll(tags);
    for (int i = 0; i < labelLayout.getChildCount(); i++) {
      TextView tvTag = (TextView)labelLayout.getChildAt(i);
      if (tags.contains(tvTag.getText().toString())) {
        tvTag.setTextColor(getContext().getResources().getColor(R.color.cor2));
        tvTag.setSelected(true);
      } else {
        tvTag.setTextColor(getContext().getResources().getColor(R.color.cor4));
        tvTag.setSelected(false);
      }
    }
  }
}
