/*
 * Connects the twelve views that FastKaiheiActivity uses to its package-visible fields: bind looks
 * up each id under source through the ButterKnife finder and casts it to the field's type, and
 * unbind sets the same twelve fields back to null.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.FastKaiheiTeamBar;

public class FastKaiheiActivity$$ViewBinder<T extends FastKaiheiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the local view. findRequiredView looks up the id under source, then
   * castView converts it to the field's declared type. The quoted field name is passed to both
   * calls so a failed lookup or cast can name the field. No lookup depends on another, so their
   * order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    target.mLayoutTitleBar = (RelativeLayout) finder.castView(view, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.image_titlebar_back, "field 'mImageBack'");
    target.mImageBack = (ImageView) finder.castView(view, R.id.image_titlebar_back, "field 'mImageBack'");
    view = (View) finder.findRequiredView(source, R.id.layout_choose_type, "field 'mLayoutChooseType'");
    target.mLayoutChooseType = (LinearLayout) finder.castView(view, R.id.layout_choose_type, "field 'mLayoutChooseType'");
    view = (View) finder.findRequiredView(source, R.id.text_server_name, "field 'mTextServerName'");
    target.mTextServerName = (TextView) finder.castView(view, R.id.text_server_name, "field 'mTextServerName'");
    view = (View) finder.findRequiredView(source, R.id.text_model_type, "field 'mTextModelType'");
    target.mTextModelType = (TextView) finder.castView(view, R.id.text_model_type, "field 'mTextModelType'");
    view = (View) finder.findRequiredView(source, R.id.image_arrow, "field 'mImageArrow'");
    target.mImageArrow = (ImageView) finder.castView(view, R.id.image_arrow, "field 'mImageArrow'");
    // The team bar is the app's own widget class, so this cast targets FastKaiheiTeamBar rather
    // than a framework view type.
    view = (View) finder.findRequiredView(source, R.id.fast_kaihei_team_bar, "field 'mFastKaiheiTeamBar'");
    target.mFastKaiheiTeamBar = (FastKaiheiTeamBar) finder.castView(view, R.id.fast_kaihei_team_bar, "field 'mFastKaiheiTeamBar'");
    view = (View) finder.findRequiredView(source, R.id.team_list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.team_list_view, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.layout_invite, "field 'mLayoutInvite'");
    target.mLayoutInvite = (LinearLayout) finder.castView(view, R.id.layout_invite, "field 'mLayoutInvite'");
    view = (View) finder.findRequiredView(source, R.id.layout_change_batch, "field 'mLayoutChangeBatch'");
    target.mLayoutChangeBatch = (LinearLayout) finder.castView(view, R.id.layout_change_batch, "field 'mLayoutChangeBatch'");
    view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.text_invite_friend, "field 'mTextInviteFriend'");
    target.mTextInviteFriend = (TextView) finder.castView(view, R.id.text_invite_friend, "field 'mTextInviteFriend'");
  }

  /**
   * Clears exactly the fields set in bind so the activity stops referencing the views. The
   * activity triggers this through ButterKnife.unbind in onDestroy; after that, any code reading
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mLayoutTitleBar = null;
    target.mImageBack = null;
    target.mLayoutChooseType = null;
    target.mTextServerName = null;
    target.mTextModelType = null;
    target.mImageArrow = null;
    target.mFastKaiheiTeamBar = null;
    target.mListView = null;
    target.mLayoutInvite = null;
    target.mLayoutChangeBatch = null;
    target.mEmptyLayout = null;
    target.mTextInviteFriend = null;
  }
}
