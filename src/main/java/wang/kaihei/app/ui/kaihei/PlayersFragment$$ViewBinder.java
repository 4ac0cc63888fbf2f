/*
 * Connects five view fields of PlayersFragment to views found by resource id in the given source,
 * and clears them again in unbind. Each lookup uses findRequiredView, so a layout lacking any of
 * these ids fails during bind instead of leaving a null field. castView converts each found view
 * to its field's declared type.
 */
package wang.kaihei.app.ui.kaihei;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class PlayersFragment$$ViewBinder<T extends PlayersFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.player_type_scrollview, "field 'mTypeScrollview'");
        target.mTypeScrollview = finder.castView(view, R.id.player_type_scrollview, "field 'mTypeScrollview'");
        view = finder.findRequiredView(source, R.id.layout_tab, "field 'mLayotuTab'");
        target.mLayotuTab = finder.castView(view, R.id.layout_tab, "field 'mLayotuTab'");
        view = finder.findRequiredView(source, R.id.type_anim_tv, "field 'mTextTypeAnim'");
        target.mTextTypeAnim = finder.castView(view, R.id.type_anim_tv, "field 'mTextTypeAnim'");
        view = finder.findRequiredView(source, R.id.players_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.players_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.image_titlebar_more, "field 'ivTabMore'");
        target.ivTabMore = finder.castView(view, R.id.image_titlebar_more, "field 'ivTabMore'");
    }

    /**
     * Drops every reference set by bind, so the fragment keeps no released views; the fields stay
     * null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mTypeScrollview = null;
        target.mLayotuTab = null;
        target.mTextTypeAnim = null;
        target.mViewPager = null;
        target.ivTabMore = null;
    }
}
