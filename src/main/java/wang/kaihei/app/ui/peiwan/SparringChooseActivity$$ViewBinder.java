/*
 * Looks up each of the eight views that the partner-selection screen uses, by resource id, and
 * stores them in the activity's matching fields; unbind clears the same eight fields.
 */
package wang.kaihei.app.ui.peiwan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * Fields are assigned directly on the target, so each bound field in the activity must be visible
 * to this class (not private).
 */
public class SparringChooseActivity$$ViewBinder<T extends SparringChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field from its description string when the
    // id is absent from the inflated layout, so all eight ids must exist. castView then checks
    // that the found view fits the field's type.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'commonTitleBar'");
    target.commonTitleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'commonTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_select_tip, "field 'layoutSelectTip'");
    target.layoutSelectTip = (LinearLayout) finder.castView(view, R.id.layout_select_tip, "field 'layoutSelectTip'");
    view = (View) finder.findRequiredView(source, R.id.text_remain_time, "field 'textRemainTime'");
    target.textRemainTime = (TextView) finder.castView(view, R.id.text_remain_time, "field 'textRemainTime'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.image_slected_avatar, "field 'imageSelectedAvatar'");
    target.imageSelectedAvatar = (CircleImageView) finder.castView(view, R.id.image_slected_avatar, "field 'imageSelectedAvatar'");
    view = (View) finder.findRequiredView(source, R.id.text_choosed_name, "field 'textChoosedName'");
    target.textChoosedName = (TextView) finder.castView(view, R.id.text_choosed_name, "field 'textChoosedName'");
    view = (View) finder.findRequiredView(source, R.id.text_confirm_choose, "field 'textConfirmChoose'");
    target.textConfirmChoose = (TextView) finder.castView(view, R.id.text_confirm_choose, "field 'textConfirmChoose'");
    view = (View) finder.findRequiredView(source, R.id.layout_choose_bottom, "field 'layoutChooseBottom'");
    target.layoutChooseBottom = (LinearLayout) finder.castView(view, R.id.layout_choose_bottom, "field 'layoutChooseBottom'");
  }

  /**
   * Drops every view reference the activity holds; bind has to run again before any of these
   * fields is used.
   */
  @Override public void unbind(T target) {
    target.commonTitleBar = null;
    target.layoutSelectTip = null;
    target.textRemainTime = null;
    target.recyclerView = null;
    target.imageSelectedAvatar = null;
    target.textChoosedName = null;
    target.textConfirmChoose = null;
    target.layoutChooseBottom = null;
  }
}
