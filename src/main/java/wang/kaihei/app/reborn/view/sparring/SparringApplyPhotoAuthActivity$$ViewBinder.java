/*
 * Binds the photo-auth activity's four view fields. Each required id is looked up in the source
 * and cast to its field's type. unbind nulls the same fields so the activity no longer holds the
 * views.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringApplyPhotoAuthActivity$$ViewBinder<T extends SparringApplyPhotoAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, naming the quoted field in the message,
    // so a renamed id fails at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.image_sample_photo, "field 'imageSamplePhoto'");
    target.imageSamplePhoto = finder.castView(view, R.id.image_sample_photo, "field 'imageSamplePhoto'");
    view = finder.findRequiredView(source, R.id.image_select_photo, "field 'imageSelectPhoto'");
    target.imageSelectPhoto = finder.castView(view, R.id.image_select_photo, "field 'imageSelectPhoto'");
    view = finder.findRequiredView(source, R.id.text_next_step, "field 'textNextStep'");
    target.textNextStep = finder.castView(view, R.id.text_next_step, "field 'textNextStep'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleBar = null;
    target.imageSamplePhoto = null;
    target.imageSelectPhoto = null;
    target.textNextStep = null;
  }
}
