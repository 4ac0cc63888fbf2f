/*
 * Binds SparringSkillActivity's title bar and skill list from their ids, with ButterKnife's
 * checked lookup and cast, and clears both fields on unbind.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringSkillActivity$$ViewBinder<T extends SparringSkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing, findRequiredView raises an error naming the field.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_peiwan_skill, "field 'lvPeiwanSkill'");
    target.lvPeiwanSkill = finder.castView(view, R.id.lv_peiwan_skill, "field 'lvPeiwanSkill'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.lvPeiwanSkill = null;
  }
}
