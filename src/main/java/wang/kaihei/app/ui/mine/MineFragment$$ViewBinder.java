/*
 * Connects MineFragment's annotated view fields and its click handler to the inflated layout. bind
 * looks up nine required views by id, casts each one to its field's type and stores it on the
 * fragment, then attaches a debounced listener that forwards clicks to onClick. unbind clears the
 * same nine fields.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.RoundImageView;

/**
 * Typed on T extends MineFragment so the generated code can write the fragment's package-private
 * fields directly, which works because the binder shares the fragment's package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout missing any of these views stops binding instead of leaving a null field. castView
    // then checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv'");
    target.avatar_iv = finder.castView(view, R.id.avatar_iv, "field 'avatar_iv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nickname_tv'");
    target.nickname_tv = finder.castView(view, R.id.nickname_tv, "field 'nickname_tv'");
    view = finder.findRequiredView(source, R.id.age_tv, "field 'mAge'");
    target.mAge = finder.castView(view, R.id.age_tv, "field 'mAge'");
    view = finder.findRequiredView(source, R.id.text_balance, "field 'mTextBalance'");
    target.mTextBalance = finder.castView(view, R.id.text_balance, "field 'mTextBalance'");
    view = finder.findRequiredView(source, R.id.layout_spa_setting, "field 'mLayoutSparSetting'");
    target.mLayoutSparSetting = finder.castView(view, R.id.layout_spa_setting, "field 'mLayoutSparSetting'");
    view = finder.findRequiredView(source, R.id.layout_customer_service, "field 'mLayoutCustomerService'");
    target.mLayoutCustomerService = finder.castView(view, R.id.layout_customer_service, "field 'mLayoutCustomerService'");
    view = finder.findRequiredView(source, R.id.layout_spa_record, "field 'mLayoutSpaRecord'");
    target.mLayoutSpaRecord = finder.castView(view, R.id.layout_spa_record, "field 'mLayoutSpaRecord'");
    view = finder.findRequiredView(source, R.id.text_kaihei_unread_tip, "field 'mTextKaiheiUnreadTip'");
    target.mTextKaiheiUnreadTip = finder.castView(view, R.id.text_kaihei_unread_tip, "field 'mTextKaiheiUnreadTip'");
    view = finder.findRequiredView(source, R.id.layout_setting, "field 'mLayoutSetting'");
    target.mLayoutSetting = finder.castView(view, R.id.layout_setting, "field 'mLayoutSetting'");
    // This view is only wired to the click handler and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_kaihei_setting, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap opens the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned, so the fragment stops referencing the old view
    // hierarchy. The click listener set on layout_kaihei_setting stays on that view.
    target.avatar_iv = null;
    target.nickname_tv = null;
    target.mAge = null;
    target.mTextBalance = null;
    target.mLayoutSparSetting = null;
    target.mLayoutCustomerService = null;
    target.mLayoutSpaRecord = null;
    target.mTextKaiheiUnreadTip = null;
    target.mLayoutSetting = null;
  }
}
