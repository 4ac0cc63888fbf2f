/*
 * Connects the six view fields of SparringMasterServiceActivity to views in its layout by id. bind
 * looks up each id as a required view, casts it to the field's type and assigns it to the target.
 * unbind clears the same six fields so the activity no longer holds the views. The quoted string
 * on each lookup names the field and only appears in the error raised when a view is missing or
 * has the wrong type.
 */
package wang.kaihei.app.ui.peiwan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;
import wang.kaihei.app.widget.AutoHeightListView;
import wang.kaihei.app.widget.CommonTitleBar;

public class SparringMasterServiceActivity$$ViewBinder<T extends SparringMasterServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.edt_extra, "field 'editText'");
    target.editText = finder.castView(view, R.id.edt_extra, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose'");
    target.tvChoose = finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
    view = finder.findRequiredView(source, R.id.id_editor_detail_font_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.id_editor_detail_font_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.editText = null;
    target.tvSum = null;
    target.tvChoose = null;
    target.tv_count = null;
  }
}
