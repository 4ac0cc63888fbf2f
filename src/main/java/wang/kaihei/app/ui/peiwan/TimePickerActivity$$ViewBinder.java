/*
 * Looks up each annotated view of a TimePickerActivity in the source and stores it into the
 * matching field, then clears those fields again in unbind. bind and unbind walk the same fifteen
 * fields, so a field added to one must be added to the other. The finder resolves every view
 * against the given source object, and each description string names the field it fills.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class TimePickerActivity$$ViewBinder<T extends TimePickerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted field description when the
   * id is absent, so a layout lacking any of these ids breaks binding before the activity uses its
   * fields. castView converts the found View to the field's declared type, which is inferred from
   * the assignment target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'");
    target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tv_three'");
    target.tv_three = finder.castView(view, R.id.tv_three, "field 'tv_three'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_edit_sum, "field 'tv_edit_sum'");
    target.tv_edit_sum = finder.castView(view, R.id.tv_edit_sum, "field 'tv_edit_sum'");
    view = finder.findRequiredView(source, R.id.tv_edit_time, "field 'tv_edit_time'");
    target.tv_edit_time = finder.castView(view, R.id.tv_edit_time, "field 'tv_edit_time'");
    view = finder.findRequiredView(source, R.id.rl_default, "field 'rl_default'");
    target.rl_default = finder.castView(view, R.id.rl_default, "field 'rl_default'");
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'rl_choose'");
    target.rl_choose = finder.castView(view, R.id.rl_choose, "field 'rl_choose'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose'");
    target.tv_choose = finder.castView(view, R.id.tv_choose, "field 'tv_choose'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.rl_choose_bottom, "field 'rl_choose_bottom'");
    target.rl_choose_bottom = finder.castView(view, R.id.rl_choose_bottom, "field 'rl_choose_bottom'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
    target.tv_bottom = finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.rl_bottom_out, "field 'rl_bottom_out'");
    target.rl_bottom_out = finder.castView(view, R.id.rl_bottom_out, "field 'rl_bottom_out'");
    // The field is declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  /**
   * Nulls every bound field so the target no longer holds view references; the activity's view
   * fields are unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_two = null;
    target.tv_three = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_edit_sum = null;
    target.tv_edit_time = null;
    target.rl_default = null;
    target.rl_choose = null;
    target.tv_choose = null;
    target.rl_bottom = null;
    target.rl_choose_bottom = null;
    target.tv_bottom = null;
    target.ll_bottom = null;
    target.rl_bottom_out = null;
    target.view = null;
  }
}
