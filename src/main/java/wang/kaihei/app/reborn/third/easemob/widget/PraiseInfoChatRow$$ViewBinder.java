/*
 * Binds the seven praise chat row views into the row's fields and clears them on unbind. The row
 * calls these methods through ButterKnife.bind and ButterKnife.unbind.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class PraiseInfoChatRow$$ViewBinder<T extends wang.kaihei.app.reborn.third.easemob.widget.PraiseInfoChatRow> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout_praise fills layoutPraiseInfo. Each lookup is required, so the shared praise layout
    // must carry all seven ids, or binding stops with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layoutPraiseInfo'");
    target.layoutPraiseInfo = finder.castView(view, R.id.layout_praise, "field 'layoutPraiseInfo'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.text_user_name, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.text_praise_desc, "field 'textPraiseDesc'");
    target.textPraiseDesc = finder.castView(view, R.id.text_praise_desc, "field 'textPraiseDesc'");
    view = finder.findRequiredView(source, R.id.text_praise_item, "field 'textPraiseItem'");
    target.textPraiseItem = finder.castView(view, R.id.text_praise_item, "field 'textPraiseItem'");
    view = finder.findRequiredView(source, R.id.text_praise_count, "field 'textPraiseCount'");
    target.textPraiseCount = finder.castView(view, R.id.text_praise_count, "field 'textPraiseCount'");
    view = finder.findRequiredView(source, R.id.text_charm_count, "field 'textCharmCount'");
    target.textCharmCount = finder.castView(view, R.id.text_charm_count, "field 'textCharmCount'");
    // text_feedback is the only view the row attaches a click listener to, for sending thanks.
    view = finder.findRequiredView(source, R.id.text_feedback, "field 'textFeedback'");
    target.textFeedback = finder.castView(view, R.id.text_feedback, "field 'textFeedback'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the row's network callback detect, by a null textFeedback, that its
    // views are gone.
    target.layoutPraiseInfo = null;
    target.textUserName = null;
    target.textPraiseDesc = null;
    target.textPraiseItem = null;
    target.textPraiseCount = null;
    target.textCharmCount = null;
    target.textFeedback = null;
  }
}
