/*
 * Connects CharmInfoChatRow's four view fields to views in its inflated layout and releases them
 * again. bind looks up each id in source as a required view and then casts it to the field's type.
 * The quoted field text is used in the error raised when a view is missing. unbind nulls the same
 * four fields, so the row stops holding those views.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class CharmInfoChatRow$$ViewBinder<T extends CharmInfoChatRow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layoutPraiseInfo'");
    target.layoutPraiseInfo = finder.castView(view, R.id.layout_praise, "field 'layoutPraiseInfo'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_sub_content, "field 'textSubContent'");
    target.textSubContent = finder.castView(view, R.id.text_sub_content, "field 'textSubContent'");
  }

  @Override public void unbind(T target) {
    target.layoutPraiseInfo = null;
    target.textTitle = null;
    target.textContent = null;
    target.textSubContent = null;
  }
}
