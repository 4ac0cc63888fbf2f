/*
 * Fills the six view fields of an AcceptOrderMsgView from its view tree and clears them again.
 * AcceptOrderMsgView reaches this class through ButterKnife.bind and ButterKnife.unbind, so both
 * methods must cover the same fields as the @Bind annotations there.
 */
package wang.kaihei.app.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.widget.imageview.CircleImageView;

public class AcceptOrderMsgView$$ViewBinder<T extends AcceptOrderMsgView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field uses findRequiredView, which throws with the quoted field description when the id
     * is absent, and castView, which throws when the view is not of the field's type. A layout
     * missing any of these ids therefore fails here rather than leaving a null field.
     */
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_accept_panel, "field 'layoutAcceptPanel'");
    target.layoutAcceptPanel = finder.<LinearLayout>castView(view, R.id.layout_accept_panel, "field 'layoutAcceptPanel'");
    view = finder.findRequiredView(source, R.id.tv_accept_number, "field 'tvAcceptNumber'");
    target.tvAcceptNumber = finder.<TextView>castView(view, R.id.tv_accept_number, "field 'tvAcceptNumber'");
    view = finder.findRequiredView(source, R.id.civ_kaihei_user_avatar, "field 'civKaiheiUserAvatar'");
    target.civKaiheiUserAvatar = finder.<CircleImageView>castView(view, R.id.civ_kaihei_user_avatar, "field 'civKaiheiUserAvatar'");
    view = finder.findRequiredView(source, R.id.btn_goto_choose, "field 'btnGotoChoose'");
    target.btnGotoChoose = finder.<FrameLayout>castView(view, R.id.btn_goto_choose, "field 'btnGotoChoose'");
    view = finder.findRequiredView(source, R.id.tv_wait, "field 'tv_wait'");
    target.tv_wait = finder.<TextView>castView(view, R.id.tv_wait, "field 'tv_wait'");
    view = finder.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.progressview = finder.<RadarLayout>castView(view, R.id.progressview, "field 'progressview'");
  }

  /**
   * Clears exactly the fields bind set, so bind must run again before any of them is used.
   */
  @Override
  public void unbind(T target) {
    target.layoutAcceptPanel = null;
    target.tvAcceptNumber = null;
    target.civKaiheiUserAvatar = null;
    target.btnGotoChoose = null;
    target.tv_wait = null;
    target.progressview = null;
  }
}
