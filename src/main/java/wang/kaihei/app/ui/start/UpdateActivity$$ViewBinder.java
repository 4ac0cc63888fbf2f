/*
 * Binds UpdateActivity's seven annotated fields (title, content, the optional-update layout with
 * its cancel and ok buttons, and the forced-update layout with its button) to the views with
 * matching ids, and clears them on unbind.
 */
package wang.kaihei.app.ui.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which throws if the id is missing and names the
   * field in the message. castView then casts the view to the field's type, so a layout whose view
   * type does not match the field fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_update_title, "field 'mUpdateTitle'");
    target.mUpdateTitle = finder.castView(view, R.id.text_update_title, "field 'mUpdateTitle'");
    view = finder.findRequiredView(source, R.id.text_update_content, "field 'mUpdateContent'");
    target.mUpdateContent = finder.castView(view, R.id.text_update_content, "field 'mUpdateContent'");
    view = finder.findRequiredView(source, R.id.advice_update_layout, "field 'mAdviceUpdate'");
    target.mAdviceUpdate = finder.castView(view, R.id.advice_update_layout, "field 'mAdviceUpdate'");
    view = finder.findRequiredView(source, R.id.text_update_cancel, "field 'mTextCancel'");
    target.mTextCancel = finder.castView(view, R.id.text_update_cancel, "field 'mTextCancel'");
    view = finder.findRequiredView(source, R.id.text_update_ok, "field 'mTextOk'");
    target.mTextOk = finder.castView(view, R.id.text_update_ok, "field 'mTextOk'");
    // Both the optional and the forced layout are bound, because UpdateActivity chooses at runtime
    // which one to show.
    view = finder.findRequiredView(source, R.id.force_update_layout, "field 'mForceUpdate'");
    target.mForceUpdate = finder.castView(view, R.id.force_update_layout, "field 'mForceUpdate'");
    view = finder.findRequiredView(source, R.id.text_force_update, "field 'mTextForceUpdate'");
    target.mTextForceUpdate = finder.castView(view, R.id.text_force_update, "field 'mTextForceUpdate'");
  }

  /**
   * Clearing every bound field leaves the activity holding no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mUpdateTitle = null;
    target.mUpdateContent = null;
    target.mAdviceUpdate = null;
    target.mTextCancel = null;
    target.mTextOk = null;
    target.mForceUpdate = null;
    target.mTextForceUpdate = null;
  }
}
