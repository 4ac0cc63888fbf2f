/*
 * Binds the picker's two game images to the fragment's fields by layout id and fails if either id
 * is missing from the layout. unbind clears both fields so the fragment stops holding the views.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SelectGameFragment$$ViewBinder<T extends SelectGameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lol_iv, "field 'mLolIv'");
    target.mLolIv = finder.castView(view, R.id.lol_iv, "field 'mLolIv'");
    view = finder.findRequiredView(source, R.id.dota_iv, "field 'mDotaIv'");
    target.mDotaIv = finder.castView(view, R.id.dota_iv, "field 'mDotaIv'");
  }

  @Override public void unbind(T target) {
    target.mLolIv = null;
    target.mDotaIv = null;
  }
}
