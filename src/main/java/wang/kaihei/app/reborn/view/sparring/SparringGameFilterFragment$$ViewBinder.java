/*
 * Binds and releases the fragment's game container. bind looks up the required view by id and
 * casts it into the target's field, and unbind nulls that field so the fragment no longer holds
 * the view.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringGameFilterFragment$$ViewBinder<T extends wang.kaihei.app.reborn.view.sparring.SparringGameFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_filter_game_container, "field 'layoutGameContainer'");
    target.layoutGameContainer = finder.castView(view, R.id.layout_filter_game_container, "field 'layoutGameContainer'");
  }

  @Override
  public void unbind(T target) {
    target.layoutGameContainer = null;
  }
}
