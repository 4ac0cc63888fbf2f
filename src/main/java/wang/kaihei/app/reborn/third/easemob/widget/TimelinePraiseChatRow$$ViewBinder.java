/*
 * Binds the five views of TimelinePraiseChatRow by resource id into its package-private fields and
 * sets them back to null on unbind.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class TimelinePraiseChatRow$$ViewBinder<T extends TimelinePraiseChatRow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required. A missing id makes findRequiredView fail with the quoted field
    // description, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layoutPraiseInfo'");
    target.layoutPraiseInfo = finder.castView(view, R.id.layout_praise, "field 'layoutPraiseInfo'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.text_user_name, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.text_charm_desc, "field 'textCharmDesc'");
    target.textCharmDesc = finder.castView(view, R.id.text_charm_desc, "field 'textCharmDesc'");
    view = finder.findRequiredView(source, R.id.text_charm_item, "field 'textCharmItem'");
    target.textCharmItem = finder.castView(view, R.id.text_charm_item, "field 'textCharmItem'");
    view = finder.findRequiredView(source, R.id.text_charm_count, "field 'textCharmCount'");
    target.textCharmCount = finder.castView(view, R.id.text_charm_count, "field 'textCharmCount'");
  }

  /**
   * Clears every bound field. The row triggers this through ButterKnife.unbind in
   * onDetachedFromWindow, and the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.layoutPraiseInfo = null;
    target.textUserName = null;
    target.textCharmDesc = null;
    target.textCharmItem = null;
    target.textCharmCount = null;
  }
}
