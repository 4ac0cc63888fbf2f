/*
 * Binds the BottomRefreshListView with id kaihei_helper_list into the activity's kaiheiHelperList
 * field and sets that field back to null on unbind. findRequiredView turns a missing view into an
 * error instead of leaving the field null.
 */
package wang.kaihei.app.ui.helper.kaiheiHelper;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class KaiheiHelperActivity$$ViewBinder<T extends KaiheiHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kaihei_helper_list, "field 'kaiheiHelperList'");
    target.kaiheiHelperList = (BottomRefreshListView) finder.castView(view, R.id.kaihei_helper_list, "field 'kaiheiHelperList'");
  }

  @Override public void unbind(T target) {
    target.kaiheiHelperList = null;
  }
}
