/*
 * Looks up the add_image_iv view in a row and stores it in the holder's mImageAdd field; unbind
 * clears that field again.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundAngleImageView;

public class AddImageItemAdapter$ViewHolder$$ViewBinder<T extends AddImageItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the row lacks this id.
    view = finder.findRequiredView(source, R.id.add_image_iv, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.add_image_iv, "field 'mImageAdd'");
  }

  @Override public void unbind(T target) {
    target.mImageAdd = null;
  }
}
