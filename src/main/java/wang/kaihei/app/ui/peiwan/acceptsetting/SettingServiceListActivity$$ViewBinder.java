/*
 * Binds the title bar, the service container, and the two auth rows with their text views of
 * SettingServiceListActivity to its fields. Each view is looked up by id as required and cast to
 * its field's type, so a layout missing one of these ids or holding another view type fails during
 * bind. unbind sets all six fields back to null so the activity stops referencing its views.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SettingServiceListActivity$$ViewBinder<T extends SettingServiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_service_container, "field 'layoutServiceContainer'");
    target.layoutServiceContainer = (LinearLayout) finder.castView(view, R.id.layout_service_container, "field 'layoutServiceContainer'");
    view = (View) finder.findRequiredView(source, R.id.layout_auth_pic, "field 'layoutAuthPic'");
    target.layoutAuthPic = (RelativeLayout) finder.castView(view, R.id.layout_auth_pic, "field 'layoutAuthPic'");
    view = (View) finder.findRequiredView(source, R.id.text_auth_pic, "field 'textAuthPic'");
    target.textAuthPic = (TextView) finder.castView(view, R.id.text_auth_pic, "field 'textAuthPic'");
    view = (View) finder.findRequiredView(source, R.id.layout_auth_intro, "field 'layoutAuthIntro'");
    target.layoutAuthIntro = (RelativeLayout) finder.castView(view, R.id.layout_auth_intro, "field 'layoutAuthIntro'");
    view = (View) finder.findRequiredView(source, R.id.text_auth_intro, "field 'textAuthIntro'");
    target.textAuthIntro = (TextView) finder.castView(view, R.id.text_auth_intro, "field 'textAuthIntro'");
  }

  /**
   * Mirrors bind one for one; a field added to bind needs clearing here as well.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutServiceContainer = null;
    target.layoutAuthPic = null;
    target.textAuthPic = null;
    target.layoutAuthIntro = null;
    target.textAuthIntro = null;
  }
}
