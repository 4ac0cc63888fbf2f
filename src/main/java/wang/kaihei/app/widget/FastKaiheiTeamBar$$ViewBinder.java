/*
 * Binds the ten view fields of FastKaiheiTeamBar from its inflated layout, and releases them
 * again. bind looks up each id in the source through the ButterKnife Finder, then casts the view
 * to the field's declared type. The quoted field text names the field in the failure message when
 * a view is missing or has the wrong type. unbind sets the same fields back to null so the bar
 * stops holding the views. The target's @Bind fields must stay non-private, and their ids and
 * types must match the ones used here.
 */
package wang.kaihei.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class FastKaiheiTeamBar$$ViewBinder<T extends FastKaiheiTeamBar> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails at once when the id is absent from the source. So every id listed
   * here must exist in the layout passed to ButterKnife.bind, or binding stops before the later
   * fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_member_container, "field 'mLayoutMemberContainer'");
    target.mLayoutMemberContainer = finder.castView(view, R.id.layout_member_container, "field 'mLayoutMemberContainer'");
    view = finder.findRequiredView(source, R.id.image_member1, "field 'mImageMember1'");
    target.mImageMember1 = finder.castView(view, R.id.image_member1, "field 'mImageMember1'");
    view = finder.findRequiredView(source, R.id.image_member2, "field 'mImageMember2'");
    target.mImageMember2 = finder.castView(view, R.id.image_member2, "field 'mImageMember2'");
    view = finder.findRequiredView(source, R.id.image_member3, "field 'mImageMember3'");
    target.mImageMember3 = finder.castView(view, R.id.image_member3, "field 'mImageMember3'");
    view = finder.findRequiredView(source, R.id.image_member4, "field 'mImageMember4'");
    target.mImageMember4 = finder.castView(view, R.id.image_member4, "field 'mImageMember4'");
    view = finder.findRequiredView(source, R.id.image_member5, "field 'mImageMember5'");
    target.mImageMember5 = finder.castView(view, R.id.image_member5, "field 'mImageMember5'");
    view = finder.findRequiredView(source, R.id.layout_team_quit_hall, "field 'mLayoutTeamQuitHall'");
    target.mLayoutTeamQuitHall = finder.castView(view, R.id.layout_team_quit_hall, "field 'mLayoutTeamQuitHall'");
    view = finder.findRequiredView(source, R.id.image_close_team, "field 'mImageCloseTeam'");
    target.mImageCloseTeam = finder.castView(view, R.id.image_close_team, "field 'mImageCloseTeam'");
    view = finder.findRequiredView(source, R.id.text_team_tip, "field 'mTextTeamTip'");
    target.mTextTeamTip = finder.castView(view, R.id.text_team_tip, "field 'mTextTeamTip'");
    view = finder.findRequiredView(source, R.id.text_team_type, "field 'mTextTeamType'");
    target.mTextTeamType = finder.castView(view, R.id.text_team_type, "field 'mTextTeamType'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer keeps the view hierarchy
   * reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLayoutMemberContainer = null;
    target.mImageMember1 = null;
    target.mImageMember2 = null;
    target.mImageMember3 = null;
    target.mImageMember4 = null;
    target.mImageMember5 = null;
    target.mLayoutTeamQuitHall = null;
    target.mImageCloseTeam = null;
    target.mTextTeamTip = null;
    target.mTextTeamType = null;
  }
}
