/*
 * Binds YuedanDetailFragment's title bar and six text views to the inflated layout. bind finds
 * each required id in source, casts the view to the field type and stores it on the target. unbind
 * sets all seven fields back to null, so the target keeps no view references afterwards.
 */
package wang.kaihei.app.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class YuedanDetailFragment$$ViewBinder<T extends YuedanDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is missing, so the fragment's layout needs every one of these
    // ids, and a view of the wrong type fails in castView.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (CommonTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_yuedan_status, "field 'tvYuedanStatus'");
    target.tvYuedanStatus = (TextView) finder.castView(view, R.id.tv_yuedan_status, "field 'tvYuedanStatus'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.round, "field 'round'");
    target.round = (TextView) finder.castView(view, R.id.round, "field 'round'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'service_type'");
    target.service_type = (TextView) finder.castView(view, R.id.service_type, "field 'service_type'");
    view = finder.findRequiredView(source, R.id.tv_personality_needs, "field 'tvNeeds'");
    target.tvNeeds = (TextView) finder.castView(view, R.id.tv_personality_needs, "field 'tvNeeds'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvYuedanStatus = null;
    target.date = null;
    target.price = null;
    target.round = null;
    target.service_type = null;
    target.tvNeeds = null;
  }
}
