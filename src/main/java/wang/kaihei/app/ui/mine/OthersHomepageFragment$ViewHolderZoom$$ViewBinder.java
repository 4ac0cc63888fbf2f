/*
 * Binds the ViewHolderZoom holder of OthersHomepageFragment to six views found in the source it is
 * given. Each view is looked up by id, cast to its field type and stored, and unbind nulls the
 * same six fields. No listeners are attached, so unbinding only drops the view references.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class OthersHomepageFragment$ViewHolderZoom$$ViewBinder<T extends OthersHomepageFragment.ViewHolderZoom> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at once with the quoted field name in the message, so all six ids must
    // be present in the source.
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // viewStatusBar is kept as a plain View, so no cast or type check applies to it.
    target.viewStatusBar = view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'imageAvator'");
    target.imageAvator = finder.castView(view, R.id.avatar_iv, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.layout_album, "field 'layoutAlbum'");
    target.layoutAlbum = finder.castView(view, R.id.layout_album, "field 'layoutAlbum'");
    view = finder.findRequiredView(source, R.id.album_view_pager, "field 'albumViewPager'");
    target.albumViewPager = finder.castView(view, R.id.album_view_pager, "field 'albumViewPager'");
    view = finder.findRequiredView(source, R.id.pager_dots, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.pager_dots, "field 'circlePageIndicator'");
  }

  @Override public void unbind(T target) {
    target.layoutTop = null;
    target.viewStatusBar = null;
    target.imageAvator = null;
    target.layoutAlbum = null;
    target.albumViewPager = null;
    target.circlePageIndicator = null;
  }
}
