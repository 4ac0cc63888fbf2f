/*
 * Wires the four view fields of a SparringSearchFragment to its layout and clears them again. bind
 * looks each view up by resource id in the source and casts it to the field's declared type, and
 * unbind sets the same four fields back to null so the target stops holding the views.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.RippleBackground;

public class SparringSearchFragment$$ViewBinder<T extends SparringSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.ripple_anim, "field 'rippleAnimation'");
    target.rippleAnimation = finder.castView(view, R.id.ripple_anim, "field 'rippleAnimation'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so none keeps a view after the layout is torn down.
    target.price = null;
    target.message = null;
    target.count = null;
    target.rippleAnimation = null;
  }
}
