/*
 * Looks up the four views the activity uses by id in the source, casts each to the type of its
 * field and assigns it. The unbind method sets the same four fields back to null. The
 * required-view lookup fails if an id is missing from the layout, and the quoted field name goes
 * into its message.
 */
package wang.kaihei.app.ui.helper.RecommendHelper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class RecommendUserHelperActivity$$ViewBinder<T extends wang.kaihei.app.ui.helper.RecommendHelper.RecommendUserHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_helper, "field 'commonTitleBar'");
    target.commonTitleBar = finder.castView(view, R.id.title_bar_helper, "field 'commonTitleBar'");
    view = finder.findRequiredView(source, R.id.recommend_list, "field 'recommendHelperList'");
    target.recommendHelperList = finder.castView(view, R.id.recommend_list, "field 'recommendHelperList'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change'");
    target.tv_change = finder.castView(view, R.id.tv_change, "field 'tv_change'");
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tv_call'");
    target.tv_call = finder.castView(view, R.id.tv_call, "field 'tv_call'");
  }

  /**
   * Clears every bound field, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.recommendHelperList = null;
    target.tv_change = null;
    target.tv_call = null;
  }
}
