/*
 * Copies five views from the inflated layout into the activity's annotated fields on bind and
 * clears them on unbind. Each id is looked up through the Finder as a required view, so a layout
 * without any one of these ids fails while binding rather than later in the activity. Each view is
 * then cast to the declared type of its field.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;

import butterknife.ButterKnife;

public class WaittingAcceptOrderActivity$$ViewBinder<T extends WaittingAcceptOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used in the error raised when the view is
    // absent or the cast fails.
    view = finder.findRequiredView(source, wang.kaihei.app.R.id.image_receive_anim, "field 'imageReceiveAnim'");
    target.imageReceiveAnim = finder.castView(view, wang.kaihei.app.R.id.image_receive_anim, "field 'imageReceiveAnim'");
    view = finder.findRequiredView(source, wang.kaihei.app.R.id.text_receive_number, "field 'textReceiveNumber'");
    target.textReceiveNumber = finder.castView(view, wang.kaihei.app.R.id.text_receive_number, "field 'textReceiveNumber'");
    view = finder.findRequiredView(source, wang.kaihei.app.R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, wang.kaihei.app.R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, wang.kaihei.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, wang.kaihei.app.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, wang.kaihei.app.R.id.accept_ordder_view, "field 'acceptOrderMsgView'");
    target.acceptOrderMsgView = finder.castView(view, wang.kaihei.app.R.id.accept_ordder_view, "field 'acceptOrderMsgView'");
  }

  /**
   * Nulling every bound field leaves the activity holding no view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.imageReceiveAnim = null;
    target.textReceiveNumber = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.acceptOrderMsgView = null;
  }
}
