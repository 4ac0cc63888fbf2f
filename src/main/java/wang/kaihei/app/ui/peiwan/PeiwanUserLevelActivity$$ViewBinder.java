/*
 * Binds the eleven annotated view fields of PeiwanUserLevelActivity to views looked up by id
 * through ButterKnife's Finder, and clears them again on unbind. For each field, bind first
 * locates the view and then casts it to the field's declared type. The activity's code can only
 * use these fields between bind and unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class PeiwanUserLevelActivity$$ViewBinder<T extends PeiwanUserLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup. findRequiredView fails with an error that names
    // the field from the description string when the layout has no view with that id, so every
    // listed id must exist in the bound layout.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.image_level_photo, "field 'imageLevelPhoto'");
    target.imageLevelPhoto = finder.castView(view, R.id.image_level_photo, "field 'imageLevelPhoto'");
    view = finder.findRequiredView(source, R.id.text_level_name, "field 'textLevelName'");
    target.textLevelName = finder.castView(view, R.id.text_level_name, "field 'textLevelName'");
    view = finder.findRequiredView(source, R.id.text_level_number, "field 'textLevelNumber'");
    target.textLevelNumber = finder.castView(view, R.id.text_level_number, "field 'textLevelNumber'");
    view = finder.findRequiredView(source, R.id.text_next_level, "field 'textNextLevel'");
    target.textNextLevel = finder.castView(view, R.id.text_next_level, "field 'textNextLevel'");
    view = finder.findRequiredView(source, R.id.text_high_tip, "field 'textHighTip'");
    target.textHighTip = finder.castView(view, R.id.text_high_tip, "field 'textHighTip'");
    view = finder.findRequiredView(source, R.id.view_level_value, "field 'viewLevelValue'");
    // viewLevelValue is declared as a plain View, so no cast is needed and the found view is
    // stored directly.
    target.viewLevelValue = view;
    view = finder.findRequiredView(source, R.id.layout_level_container, "field 'layoutLevelContainer'");
    target.layoutLevelContainer = finder.castView(view, R.id.layout_level_container, "field 'layoutLevelContainer'");
    view = finder.findRequiredView(source, R.id.text_right_title, "field 'textRightTitle'");
    target.textRightTitle = finder.castView(view, R.id.text_right_title, "field 'textRightTitle'");
    view = finder.findRequiredView(source, R.id.layout_right_container, "field 'layoutRightContainer'");
    target.layoutRightContainer = finder.castView(view, R.id.layout_right_container, "field 'layoutRightContainer'");
    view = finder.findRequiredView(source, R.id.layout_all_level, "field 'layoutAllLevel'");
    target.layoutAllLevel = finder.castView(view, R.id.layout_all_level, "field 'layoutAllLevel'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bind set, so the target stops referencing views of the released layout. A
    // field added to bind should also be cleared here.
    target.commonTitleBar = null;
    target.imageLevelPhoto = null;
    target.textLevelName = null;
    target.textLevelNumber = null;
    target.textNextLevel = null;
    target.textHighTip = null;
    target.viewLevelValue = null;
    target.layoutLevelContainer = null;
    target.textRightTitle = null;
    target.layoutRightContainer = null;
    target.layoutAllLevel = null;
  }
}
