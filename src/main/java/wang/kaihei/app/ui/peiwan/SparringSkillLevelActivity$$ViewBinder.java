/*
 * Binds SparringSkillLevelActivity's title bar and level list from their ids and clears both on
 * unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringSkillLevelActivity$$ViewBinder<T extends SparringSkillLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // castView needs the lv_sparring_level view to be a ListView.
    view = finder.findRequiredView(source, R.id.lv_sparring_level, "field 'lvSparringLevel'");
    target.lvSparringLevel = finder.castView(view, R.id.lv_sparring_level, "field 'lvSparringLevel'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.lvSparringLevel = null;
  }
}
