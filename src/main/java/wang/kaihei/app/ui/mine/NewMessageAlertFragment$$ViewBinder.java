/*
 * Binds the fragment's three toggle views by id: notifications, sound and vibration.
 * findRequiredView fails if an id is missing from the source view. castView then casts the view to
 * the field's type, and the quoted field name appears in any error message.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.KhdsToggleButton;

public class NewMessageAlertFragment$$ViewBinder<T extends NewMessageAlertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alert_toggle, "field 'mAlertToggle'");
    target.mAlertToggle = finder.castView(view, R.id.alert_toggle, "field 'mAlertToggle'");
    view = finder.findRequiredView(source, R.id.sound_toggle, "field 'mSoundToggle'");
    target.mSoundToggle = finder.castView(view, R.id.sound_toggle, "field 'mSoundToggle'");
    view = finder.findRequiredView(source, R.id.vibrate_toggle, "field 'mVibrateToggle'");
    target.mVibrateToggle = finder.castView(view, R.id.vibrate_toggle, "field 'mVibrateToggle'");
  }

  /**
   * Nulls each field that bind set, so the fragment keeps no references to the layout's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAlertToggle = null;
    target.mSoundToggle = null;
    target.mVibrateToggle = null;
  }
}
