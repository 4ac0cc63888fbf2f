/*
 * Binds the five views that PraiseThanksChatRow marks with @Bind. Each view is found in the given
 * source by its resource id and stored in the row's package-private field, and unbind clears those
 * fields again.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class PraiseThanksChatRow$$ViewBinder<T extends PraiseThanksChatRow> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. findRequiredView fails with the quoted field description when the id
   * is missing from the inflated layout, and castView converts the view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Sets every bound field to null so the row no longer holds its views. The row reaches this
   * through ButterKnife.unbind when it detaches.
   */
  @Override public void unbind(T target) {
    target.layoutPraiseInfo = null;
    target.textUserName = null;
    target.textCharmDesc = null;
    target.textCharmItem = null;
    target.textCharmCount = null;
  }
}
