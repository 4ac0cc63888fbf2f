/*
 * Binds the settings header's three text views and the list view of SettingServiceInfoActivity to
 * its fields. Each view is looked up by id as required and cast to its field's type, so a layout
 * missing one of these ids or holding another view type fails during bind. unbind sets the same
 * four fields back to null so the activity stops holding its views.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SettingServiceInfoActivity$$ViewBinder<T extends SettingServiceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_setting_left, "field 'textSettingLeft'");
    target.textSettingLeft = (TextView) finder.castView(view, R.id.text_setting_left, "field 'textSettingLeft'");
    view = (View) finder.findRequiredView(source, R.id.text_setting_title, "field 'textSettingTitle'");
    target.textSettingTitle = (TextView) finder.castView(view, R.id.text_setting_title, "field 'textSettingTitle'");
    view = (View) finder.findRequiredView(source, R.id.text_setting_right, "field 'textSettingRight'");
    target.textSettingRight = (TextView) finder.castView(view, R.id.text_setting_right, "field 'textSettingRight'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Mirrors bind one for one; a field added to bind needs clearing here as well.
   */
  @Override public void unbind(T target) {
    target.textSettingLeft = null;
    target.textSettingTitle = null;
    target.textSettingRight = null;
    target.listview = null;
  }
}
