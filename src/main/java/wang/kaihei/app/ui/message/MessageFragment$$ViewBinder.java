/*
 * Binds three views from the layout source into the matching fields of a MessageFragment and
 * clears them again. bind looks each view up by id, failing with the quoted field name if it is
 * absent, then casts it to the field's type.
 */
package wang.kaihei.app.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list, "field 'mMessageRefreshList'");
    target.mMessageRefreshList = finder.castView(view, R.id.message_list, "field 'mMessageRefreshList'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.message_title_bar, "field 'mMessageTitleBar'");
    target.mMessageTitleBar = finder.castView(view, R.id.message_title_bar, "field 'mMessageTitleBar'");
  }

  /**
   * Nulls the same three fields that bind set, so the target keeps no view references after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.mMessageRefreshList = null;
    target.mEmptyLayout = null;
    target.mMessageTitleBar = null;
  }
}
