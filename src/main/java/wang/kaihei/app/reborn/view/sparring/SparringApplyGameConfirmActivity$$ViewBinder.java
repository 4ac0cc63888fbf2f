/*
 * Binds the confirm screen's title bar and its five text views from the inflated layout into the
 * activity's package-visible fields, then nulls all six on unbind. Each lookup is required, so the
 * layout must contain every listed id or binding fails. The order of lookups has no effect on the
 * result, because each field is assigned on its own.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplyGameConfirmActivity$$ViewBinder<T extends SparringApplyGameConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, naming the field in the message.
    // castView then casts the found view to the type of the field it fills.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.text_other_type, "field 'textOtherType'");
    target.textOtherType = finder.castView(view, R.id.text_other_type, "field 'textOtherType'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm'");
    target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the activity from keeping references to views after
    // unbinding.
    target.commonTitleBar = null;
    target.textTitle = null;
    target.textContent = null;
    target.textDesc = null;
    target.textOtherType = null;
    target.textConfirm = null;
  }
}
