/*
 * Binds three views of the about screen's layout into AboutAppActivity's fields and clears them
 * later. bind finds each view by id, failing if it is absent, and casts it to the field's type;
 * unbind nulls the same three fields.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class AboutAppActivity$$ViewBinder<T extends wang.kaihei.app.ui.mine.AboutAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only to describe the failure when the view is absent or has
    // the wrong type.
    view = (View) finder.findRequiredView(source, R.id.layout_check_version, "field 'layoutCheckVersion'");
    target.layoutCheckVersion = (RelativeLayout) finder.castView(view, R.id.layout_check_version, "field 'layoutCheckVersion'");
    view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = (View) finder.findRequiredView(source, R.id.layout_statement, "field 'layoutStatement'");
    target.layoutStatement = (RelativeLayout) finder.castView(view, R.id.layout_statement, "field 'layoutStatement'");
  }

  @Override public void unbind(T target) {
    target.layoutCheckVersion = null;
    target.tvVersion = null;
    target.layoutStatement = null;
  }
}
