/*
 * Binds the two game icons of a FillGameActivity by id, failing if either is missing or not an
 * ImageView. Unbind nulls both again so the activity stops holding those views.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class FillGameActivity$$ViewBinder<T extends FillGameActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lol_iv, "field 'mLolIv'");
    target.mLolIv = (ImageView) finder.castView(view, R.id.lol_iv, "field 'mLolIv'");
    view = (View) finder.findRequiredView(source, R.id.dota_iv, "field 'mDotaIv'");
    target.mDotaIv = (ImageView) finder.castView(view, R.id.dota_iv, "field 'mDotaIv'");
  }

  @Override public void unbind(T target) {
    target.mLolIv = null;
    target.mDotaIv = null;
  }
}
