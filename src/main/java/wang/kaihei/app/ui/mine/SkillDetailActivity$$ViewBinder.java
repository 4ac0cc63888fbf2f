/*
 * Looks up the required list view with id evaluate_list_view in the source and stores it in the
 * activity's lvEvluation field; unbind clears that field so the activity no longer holds the view.
 */
package wang.kaihei.app.ui.mine;

import android.view.View;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.BottomRefreshListView;

public class SkillDetailActivity$$ViewBinder<T extends SkillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_list_view, "field 'lvEvluation'");
    target.lvEvluation = (BottomRefreshListView) finder.castView(view, R.id.evaluate_list_view, "field 'lvEvluation'");
  }

  @Override
  public void unbind(T target) {
    target.lvEvluation = null;
  }
}
