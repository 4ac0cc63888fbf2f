/*
 * Looks up eleven views of a skill row and stores them in PeiwanSkillAdapter.ViewHolder: the row
 * root, the service icon and name, the star rating, the game time, the level container and level
 * text, the price, the note text and its container, and the comment count. unbind clears every one
 * of them.
 */
package wang.kaihei.app.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import wang.kaihei.app.R;

public class PeiwanSkillAdapter$ViewHolder$$ViewBinder<T extends PeiwanSkillAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the row lacks an id, so any
    // layout bound with this holder must contain all eleven ids.
    view = finder.findRequiredView(source, R.id.layout_item_root, "field 'layoutItemRoot'");
    target.layoutItemRoot = finder.castView(view, R.id.layout_item_root, "field 'layoutItemRoot'");
    view = finder.findRequiredView(source, R.id.image_service_type, "field 'imageServiceType'");
    target.imageServiceType = finder.castView(view, R.id.image_service_type, "field 'imageServiceType'");
    view = finder.findRequiredView(source, R.id.text_service_name, "field 'textServiceName'");
    target.textServiceName = finder.castView(view, R.id.text_service_name, "field 'textServiceName'");
    view = finder.findRequiredView(source, R.id.spa_grade, "field 'spaGrade'");
    target.spaGrade = finder.castView(view, R.id.spa_grade, "field 'spaGrade'");
    view = finder.findRequiredView(source, R.id.text_game_time, "field 'textGameTime'");
    target.textGameTime = finder.castView(view, R.id.text_game_time, "field 'textGameTime'");
    // layoutLevelInfo wraps the level text; the adapter toggles its visibility by skill type and
    // level, while textGameLevel only receives text.
    view = finder.findRequiredView(source, R.id.layout_level_info, "field 'layoutLevelInfo'");
    target.layoutLevelInfo = finder.castView(view, R.id.layout_level_info, "field 'layoutLevelInfo'");
    view = finder.findRequiredView(source, R.id.text_game_level, "field 'textGameLevel'");
    target.textGameLevel = finder.castView(view, R.id.text_game_level, "field 'textGameLevel'");
    view = finder.findRequiredView(source, R.id.text_service_price, "field 'textServicePrice'");
    target.textServicePrice = finder.castView(view, R.id.text_service_price, "field 'textServicePrice'");
    view = finder.findRequiredView(source, R.id.text_extra_note, "field 'textExtraNote'");
    target.textExtraNote = finder.castView(view, R.id.text_extra_note, "field 'textExtraNote'");
    // llTextExtraNote is the container the adapter hides when there is no note; textExtraNote
    // inside it carries the note itself.
    view = finder.findRequiredView(source, R.id.ll_text_extra_note, "field 'llTextExtraNote'");
    target.llTextExtraNote = finder.castView(view, R.id.ll_text_extra_note, "field 'llTextExtraNote'");
    view = finder.findRequiredView(source, R.id.tv_item_skill_info_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_item_skill_info_comment_count, "field 'tvCommentCount'");
  }

  @Override public void unbind(T target) {
    // Clearing every field lets the holder drop its references to the row's views.
    target.layoutItemRoot = null;
    target.imageServiceType = null;
    target.textServiceName = null;
    target.spaGrade = null;
    target.textGameTime = null;
    target.layoutLevelInfo = null;
    target.textGameLevel = null;
    target.textServicePrice = null;
    target.textExtraNote = null;
    target.llTextExtraNote = null;
    target.tvCommentCount = null;
  }
}
