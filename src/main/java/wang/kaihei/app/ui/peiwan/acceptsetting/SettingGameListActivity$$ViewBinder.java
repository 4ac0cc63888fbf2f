/*
 * Binds the title bar, the game container and the apply button of a SettingGameListActivity by
 * resource id, failing during binding if any view is missing or of the wrong type. unbind nulls
 * the same three fields.
 */
package wang.kaihei.app.ui.peiwan.acceptsetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SettingGameListActivity$$ViewBinder<T extends wang.kaihei.app.ui.peiwan.acceptsetting.SettingGameListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.title_bar, "field 'commonTitleBar'");
        target.commonTitleBar = finder.castView(view, wang.kaihei.app.R.id.title_bar, "field 'commonTitleBar'");
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.layout_game_container, "field 'layoutGameContainer'");
        target.layoutGameContainer = finder.castView(view, wang.kaihei.app.R.id.layout_game_container, "field 'layoutGameContainer'");
        view = finder.findRequiredView(source, wang.kaihei.app.R.id.text_apply_other, "field 'textApplyOther'");
        target.textApplyOther = finder.castView(view, wang.kaihei.app.R.id.text_apply_other, "field 'textApplyOther'");
    }

    @Override
    public void unbind(T target) {
        // Must clear the same three fields that bind sets.
        target.commonTitleBar = null;
        target.layoutGameContainer = null;
        target.textApplyOther = null;
    }
}
