/*
 * Binds the price screen's two views by finding each required id in the given source and casting
 * it into the activity's field, and nulls both fields again in unbind so the activity stops
 * holding the views.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SettingPriceSelectActivity$$ViewBinder<T extends SettingPriceSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_price_mine, "field 'editPriceMine'");
    target.editPriceMine = finder.castView(view, R.id.edit_price_mine, "field 'editPriceMine'");
    view = finder.findRequiredView(source, R.id.grid_layout_all_price, "field 'glAllPrice'");
    target.glAllPrice = finder.castView(view, R.id.grid_layout_all_price, "field 'glAllPrice'");
  }

  @Override public void unbind(T target) {
    target.editPriceMine = null;
    target.glAllPrice = null;
  }
}
