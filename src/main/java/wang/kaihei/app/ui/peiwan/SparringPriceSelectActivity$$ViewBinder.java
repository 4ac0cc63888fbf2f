/*
 * Binds the two price grids of SparringPriceSelectActivity to their layout views with ButterKnife,
 * failing if either view is missing, and clears both fields on unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringPriceSelectActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.SparringPriceSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_layout_recommend, "field 'glRecommend'");
    target.glRecommend = (GridLayout) finder.castView(view, R.id.grid_layout_recommend, "field 'glRecommend'");
    view = finder.findRequiredView(source, R.id.grid_layout_all_price, "field 'glAllPrice'");
    target.glAllPrice = (GridLayout) finder.castView(view, R.id.grid_layout_all_price, "field 'glAllPrice'");
  }

  /**
   * Only the field references are dropped; the views themselves stay in the layout.
   */
  @Override public void unbind(T target) {
    target.glRecommend = null;
    target.glAllPrice = null;
  }
}
