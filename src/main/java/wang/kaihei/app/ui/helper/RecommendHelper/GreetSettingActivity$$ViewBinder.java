/*
 * Connects the six view fields of GreetSettingActivity to views found in the given source by
 * resource ID, and clears them again. bind looks up each ID with findRequiredView, then castView
 * converts the view to the field's declared type. The description string names the field, so a
 * failure reports which one could not be bound. unbind sets the same six fields back to null, so
 * the activity no longer holds references to its views.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class GreetSettingActivity$$ViewBinder<T extends GreetSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair repeats two steps: find the required view, then cast and store it. A missing ID or
    // a wrong view type fails here, not later at first use.
    view = finder.findRequiredView(source, R.id.layout_settting_title_bar, "field 'layoutSettingTitleBar'");
    target.layoutSettingTitleBar = finder.castView(view, R.id.layout_settting_title_bar, "field 'layoutSettingTitleBar'");
    view = finder.findRequiredView(source, R.id.text_setting_left, "field 'textSettingLeft'");
    target.textSettingLeft = finder.castView(view, R.id.text_setting_left, "field 'textSettingLeft'");
    view = finder.findRequiredView(source, R.id.text_setting_title, "field 'textSettingTitle'");
    target.textSettingTitle = finder.castView(view, R.id.text_setting_title, "field 'textSettingTitle'");
    view = finder.findRequiredView(source, R.id.text_setting_right, "field 'textSettingRight'");
    target.textSettingRight = finder.castView(view, R.id.text_setting_right, "field 'textSettingRight'");
    view = finder.findRequiredView(source, R.id.edit_intro, "field 'editIntro'");
    target.editIntro = finder.castView(view, R.id.edit_intro, "field 'editIntro'");
    view = finder.findRequiredView(source, R.id.layout_reference_container, "field 'layoutReferenceContainer'");
    target.layoutReferenceContainer = finder.castView(view, R.id.layout_reference_container, "field 'layoutReferenceContainer'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields that bind sets. A new bound field has to be added to both methods.
    target.layoutSettingTitleBar = null;
    target.textSettingLeft = null;
    target.textSettingTitle = null;
    target.textSettingRight = null;
    target.editIntro = null;
    target.layoutReferenceContainer = null;
  }
}
