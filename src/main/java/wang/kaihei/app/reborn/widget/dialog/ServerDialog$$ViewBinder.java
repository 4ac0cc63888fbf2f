/*
 * Connects ServerDialog's four view fields to the views in its inflated layout, and later clears
 * them. bind looks up each id as a required view and casts it to the field's declared type, so a
 * layout that lacks any of these ids fails at bind time. unbind drops all four references.
 */
package wang.kaihei.app.reborn.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class ServerDialog$$ViewBinder<T extends wang.kaihei.app.reborn.widget.dialog.ServerDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the failure message when the id is absent.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
    view = finder.findRequiredView(source, R.id.dialog_server, "field 'mServer'");
    target.mServer = finder.castView(view, R.id.dialog_server, "field 'mServer'");
    view = finder.findRequiredView(source, R.id.dialog_game, "field 'mGameNickname'");
    target.mGameNickname = finder.castView(view, R.id.dialog_game, "field 'mGameNickname'");
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.submit_tv = null;
    target.mServer = null;
    target.mGameNickname = null;
  }
}
