/*
 * ButterKnife binder for SparringSortFilterFragment. bind looks up five required views (the three
 * sort rows, the distance label and the location tip) in the given source, casts each to its
 * field's type and stores it on the target. unbind sets the same five fields back to null so the
 * fragment keeps no view references afterwards.
 */
package wang.kaihei.app.reborn.view.sparring;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class SparringSortFilterFragment$$ViewBinder<T extends SparringSortFilterFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when an id is absent, so the source
    // layout must contain all five ids.
    view = (View) finder.findRequiredView(source, R.id.layout_filter_recommend, "field 'layoutFilterRecommend'");
    target.layoutFilterRecommend = (RelativeLayout) finder.castView(view, R.id.layout_filter_recommend, "field 'layoutFilterRecommend'");
    view = (View) finder.findRequiredView(source, R.id.layout_filter_distance, "field 'layoutFilterDistance'");
    target.layoutFilterDistance = (RelativeLayout) finder.castView(view, R.id.layout_filter_distance, "field 'layoutFilterDistance'");
    view = (View) finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
    target.textDistance = (TextView) finder.castView(view, R.id.text_distance, "field 'textDistance'");
    view = (View) finder.findRequiredView(source, R.id.text_location_tip, "field 'textLocationTip'");
    target.textLocationTip = (TextView) finder.castView(view, R.id.text_location_tip, "field 'textLocationTip'");
    view = (View) finder.findRequiredView(source, R.id.layout_filter_activity, "field 'layoutFilterActivity'");
    target.layoutFilterActivity = (RelativeLayout) finder.castView(view, R.id.layout_filter_activity, "field 'layoutFilterActivity'");
  }

  @Override public void unbind(T target) {
    target.layoutFilterRecommend = null;
    target.layoutFilterDistance = null;
    target.textDistance = null;
    target.textLocationTip = null;
    target.layoutFilterActivity = null;
  }
}
