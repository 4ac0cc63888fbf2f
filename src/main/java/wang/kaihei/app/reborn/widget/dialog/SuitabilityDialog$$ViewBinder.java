/*
 * Connects SuitabilityDialog's fields to its layout. bind finds six check boxes (server, level,
 * city, game time, attitude, supplement), the dashed circular progress view and the value label by
 * ID, and casts each one into its field. unbind sets all eight fields back to null. The dialog
 * calls this through ButterKnife.bind in onCreate, so the fields are empty until then.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.progress.DashedCircularProgress;

public class SuitabilityDialog$$ViewBinder<T extends SuitabilityDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing ID fails with the quoted field text and stops
   * the binding. Each castView assigns to the field's declared type, so a view of the wrong class
   * in the layout fails here too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_same_server, "field 'cbServer'");
    target.cbServer = finder.castView(view, R.id.cb_same_server, "field 'cbServer'");
    view = finder.findRequiredView(source, R.id.cb_same_level, "field 'cbLevel'");
    target.cbLevel = finder.castView(view, R.id.cb_same_level, "field 'cbLevel'");
    view = finder.findRequiredView(source, R.id.cb_same_city, "field 'cbCity'");
    target.cbCity = finder.castView(view, R.id.cb_same_city, "field 'cbCity'");
    view = finder.findRequiredView(source, R.id.cb_same_game_time, "field 'cbTime'");
    target.cbTime = finder.castView(view, R.id.cb_same_game_time, "field 'cbTime'");
    view = finder.findRequiredView(source, R.id.cb_same_attitude, "field 'cbAttitude'");
    target.cbAttitude = finder.castView(view, R.id.cb_same_attitude, "field 'cbAttitude'");
    view = finder.findRequiredView(source, R.id.cb_same_supplement, "field 'cbSupplement'");
    target.cbSupplement = finder.castView(view, R.id.cb_same_supplement, "field 'cbSupplement'");
    view = finder.findRequiredView(source, R.id.progress_suitability, "field 'progressSituability'");
    target.progressSituability = finder.castView(view, R.id.progress_suitability, "field 'progressSituability'");
    view = finder.findRequiredView(source, R.id.tv_suitability_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_suitability_value, "field 'tvValue'");
  }

  /**
   * Clears the same eight fields that bind set, in the same order. This leaves the dialog holding
   * no view references.
   */
  @Override public void unbind(T target) {
    target.cbServer = null;
    target.cbLevel = null;
    target.cbCity = null;
    target.cbTime = null;
    target.cbAttitude = null;
    target.cbSupplement = null;
    target.progressSituability = null;
    target.tvValue = null;
  }
}
