/*
 * Binds this activity's layout views to its fields by id and releases them again. bind looks up
 * each id in source, casts the view to the field's declared type and assigns it to the target.
 * unbind sets the same fields back to null. A view that is absent, or of the wrong type, stops
 * binding at that field. Any field added to one method needs a matching entry in the other.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.AutoHeightListView;
import wang.kaihei.app.widget.CommonTitleBar;
import wang.kaihei.app.widget.NoScrollViewPager;

/**
 * Generic over T so a subclass of the activity can be bound with these same field assignments.
 */
public class SparringChooseServiceActivity$$ViewBinder<T extends SparringChooseServiceActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required: findRequiredView fails when the id is not found under source, and
   * castView fails when the view is not the field's type. The quoted description names the field
   * in either failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");

    view = (View) finder.findRequiredView(source, R.id.ll_one, "field 'll_one'");
    target.ll_one = (RelativeLayout) finder.castView(view, R.id.ll_one, "field 'll_one'");

    view = (View) finder.findRequiredView(source, R.id.ll_two, "field 'll_two'");
    target.ll_two = (RelativeLayout) finder.castView(view, R.id.ll_two, "field 'll_two'");

    view = (View) finder.findRequiredView(source, R.id.ll_three, "field 'll_three'");
    target.ll_three = (RelativeLayout) finder.castView(view, R.id.ll_three, "field 'll_three'");

    view = (View) finder.findRequiredView(source, R.id.tv_one, "field 'tv_one'");
    target.tv_one = (TextView) finder.castView(view, R.id.tv_one, "field 'tv_one'");

    view = (View) finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'");
    target.tv_two = (TextView) finder.castView(view, R.id.tv_two, "field 'tv_two'");

    view = (View) finder.findRequiredView(source, R.id.tv_three, "field 'tv_three'");
    target.tv_three = (TextView) finder.castView(view, R.id.tv_three, "field 'tv_three'");

    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");

    view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tv_sum'");

    view = (View) finder.findRequiredView(source, R.id.tv_uni, "field 'tv_uni'");
    target.tv_uni = (TextView) finder.castView(view, R.id.tv_uni, "field 'tv_uni'");

    // tab_view is declared as a plain View, so it is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.tab_view, "field 'tab_view'");
    target.tab_view = view;

    view = (View) finder.findRequiredView(source, R.id.vp_container, "field 'vp_container'");
    target.vp_container = (NoScrollViewPager) finder.castView(view, R.id.vp_container, "field 'vp_container'");

    view = (View) finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose'");
    target.tv_choose = (TextView) finder.castView(view, R.id.tv_choose, "field 'tv_choose'");

    view = (View) finder.findRequiredView(source, R.id.fl_shoppingcar, "field 'fl_shoppingcar'");
    target.fl_shoppingcar = (FrameLayout) finder.castView(view, R.id.fl_shoppingcar, "field 'fl_shoppingcar'");

    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (FrameLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");

    // select_service is also a plain View; the activity only animates it and sets its visibility.
    view = (View) finder.findRequiredView(source, R.id.select_service, "field 'select_service'");
    target.select_service = view;

    // The id is listview but the field is listView, so the description uses the field's spelling.
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (AutoHeightListView) finder.castView(view, R.id.listview, "field 'listView'");

    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");

    view = (View) finder.findRequiredView(source, R.id.rl_close, "field 'rl_close'");
    target.rl_close = (RelativeLayout) finder.castView(view, R.id.rl_close, "field 'rl_close'");

    view = (View) finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = (RelativeLayout) finder.castView(view, R.id.shadow, "field 'shadow'");

    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rl_title'");

  }

  /**
   * Drops every reference assigned in bind, so the activity no longer holds its views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_count = null;
    target.tv_sum = null;
    target.tv_uni = null;
    target.tab_view = null;
    target.vp_container = null;
    target.tv_choose = null;
    target.fl_shoppingcar = null;
    target.ll_bottom = null;
    target.select_service = null;
    target.listView = null;
    target.iv_close = null;
    target.rl_close = null;
    target.shadow = null;
    target.rl_title = null;
  }
}
