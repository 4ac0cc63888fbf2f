/*
 * Connects the four text fields of InviteGirlGroupChatRow to its inflated layout for ButterKnife.
 * bind looks up each id as a required view and casts it into the matching field, so every layout
 * the row inflates must hold all four ids. unbind sets the same fields back to null, and the row
 * calls it when it leaves the window.
 */
package wang.kaihei.app.reborn.third.easemob.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class InviteGirlGroupChatRow$$ViewBinder<T extends InviteGirlGroupChatRow> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field in the error that is raised when an id is missing from
   * the source view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_invite_title, "field 'textInviteTitle'");
    target.textInviteTitle = finder.castView(view, R.id.text_invite_title, "field 'textInviteTitle'");
    view = finder.findRequiredView(source, R.id.text_invite_content, "field 'textInviteContent'");
    target.textInviteContent = finder.castView(view, R.id.text_invite_content, "field 'textInviteContent'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'textDetail'");
    target.textDetail = finder.castView(view, R.id.text_detail, "field 'textDetail'");
    view = finder.findRequiredView(source, R.id.text_join, "field 'textJoin'");
    target.textJoin = finder.castView(view, R.id.text_join, "field 'textJoin'");
  }

  @Override public void unbind(T target) {
    target.textInviteTitle = null;
    target.textInviteContent = null;
    target.textDetail = null;
    target.textJoin = null;
  }
}
