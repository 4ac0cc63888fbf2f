/*
 * Binds EditTextInputActivity's title bar, text field and save button, and sends taps on the save
 * button to its onClick.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class EditTextInputActivity$$ViewBinder<T extends EditTextInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.et_needs_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_needs_content, "field 'etContent'");
    // The save button's view is looked up once and serves both for the btnSave field and for the
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_save_needs, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save_needs, "field 'btnSave'");
    // ButterKnife's debouncing listener ignores a tap that arrives before its previous tap has
    // been released on the main thread. This keeps a quick double tap from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.etContent = null;
    target.btnSave = null;
  }
}
