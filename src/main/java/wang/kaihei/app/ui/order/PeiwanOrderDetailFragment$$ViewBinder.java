/*
 * Binds the chat button of a PeiwanOrderDetailFragment to its field, and nulls it on unbind.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class PeiwanOrderDetailFragment$$ViewBinder<T extends PeiwanOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The button must exist in source; it is found by id and cast to TextView, with the field name
   * used in any error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_enter_chat_room, "field 'btnEnterChatRoom'");
    target.btnEnterChatRoom = (TextView) finder.castView(view, R.id.btn_enter_chat_room, "field 'btnEnterChatRoom'");
  }

  @Override public void unbind(T target) {
    target.btnEnterChatRoom = null;
  }
}
