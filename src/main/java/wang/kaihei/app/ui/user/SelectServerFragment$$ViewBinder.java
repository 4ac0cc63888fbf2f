/*
 * Looks up the four views that SelectServerFragment needs in the given source by resource id and
 * stores them in its title bar, empty layout, list and search fields, then clears them again on
 * unbind. Each lookup goes through findRequiredView, so a layout without one of these ids fails
 * binding instead of leaving a null field, and castView converts each view to the field's declared
 * type.
 */
package wang.kaihei.app.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.listview.PullToRefreshList;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.EmptyLayout;

public class SelectServerFragment$$ViewBinder<T extends wang.kaihei.app.ui.user.SelectServerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mCommonTitleBar'");
    target.mCommonTitleBar = finder.castView(view, R.id.title_bar, "field 'mCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.server_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.server_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
  }

  /**
   * Nulls the same four fields that bind set, so the fragment stops referring to views from the
   * old source.
   */
  @Override public void unbind(T target) {
    target.mCommonTitleBar = null;
    target.mEmptyLayout = null;
    target.mRefreshLayout = null;
    target.mSearchEt = null;
  }
}
