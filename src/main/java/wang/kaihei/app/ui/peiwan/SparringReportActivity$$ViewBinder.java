/*
 * Wires SparringReportActivity's photo grid, report-type list, text field and submit button from
 * its layout through ButterKnife, and routes submit clicks to the activity's onClick.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.NestingListView;

public class SparringReportActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.SparringReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_report_photo, "field 'gvPhoto'");
    target.gvPhoto = (GridView) finder.castView(view, R.id.gv_report_photo, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.lv_report_type, "field 'lvReportType'");
    target.lvReportType = (NestingListView) finder.castView(view, R.id.lv_report_type, "field 'lvReportType'");
    view = finder.findRequiredView(source, R.id.et_report_content, "field 'etReportContent'");
    target.etReportContent = (EditText) finder.castView(view, R.id.et_report_content, "field 'etReportContent'");
    view = finder.findRequiredView(source, R.id.btn_submit_report, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit_report, "field 'btnSubmit'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // has handled the first, so rapid taps do not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick();
        }
      });
  }

  /**
   * Clears the four fields but leaves the click listener on the button, so a late click still
   * reaches target.onClick.
   */
  @Override public void unbind(T target) {
    target.gvPhoto = null;
    target.lvReportType = null;
    target.etReportContent = null;
    target.btnSubmit = null;
  }
}
