/*
 * Binds the rating list with id list into listView, and stores the submit view without a cast
 * because its field is a plain View. unbind nulls both fields.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

// Generated code from Butter Knife. Do not modify!
public class SparringCommentActivity$$ViewBinder<T extends SparringCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.submit = null;
  }
}
