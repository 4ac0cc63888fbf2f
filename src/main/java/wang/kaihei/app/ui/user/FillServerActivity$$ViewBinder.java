/*
 * Fills the three view fields of FillServerActivity by looking up each required view id in the
 * source and casting it to the field's type, and clears those same fields in unbind. bind has to
 * run before the activity touches the fields, and after unbind they are null again.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshList;
import wang.kaihei.app.widget.EmptyLayout;

public class FillServerActivity$$ViewBinder<T extends wang.kaihei.app.ui.user.FillServerActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the target field, so the error ButterKnife raises for a missing view
    // says which field failed.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.server_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.server_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
  }

  @Override
  public void unbind(T target) {
    // Only the three fields set in bind are nulled, so the two methods stay in step.
    target.mEmptyLayout = null;
    target.mRefreshLayout = null;
    target.mSearchEt = null;
  }
}
